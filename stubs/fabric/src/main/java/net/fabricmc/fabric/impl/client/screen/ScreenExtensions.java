// Stand-in for Fabric's net.fabricmc.fabric.impl.client.screen.ScreenExtensions (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.fabric.impl.client.screen;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

/** Per-screen events and the live widget list; renewed on every init of the screen. */
public final class ScreenExtensions {
    private static final Map<Screen, ScreenExtensions> ALL = new WeakHashMap<>();
    /** Set by the loader: adds a widget to a screen as the screen's own addRenderableWidget does. */
    public static java.util.function.BiConsumer<Screen, AbstractWidget> adder;
    /** Set by the loader: the widgets a screen holds. */
    public static java.util.function.Function<Screen, List<AbstractWidget>> reader;

    public final Event<ScreenEvents.AfterExtract> afterExtract = EventFactory.createArrayBacked(
            ScreenEvents.AfterExtract.class, l -> (s, g, mx, my, d) -> {
                for (ScreenEvents.AfterExtract a : l) a.afterExtract(s, g, mx, my, d);
            });
    public final Event<ScreenKeyboardEvents.AfterKeyPress> afterKeyPress = EventFactory.createArrayBacked(
            ScreenKeyboardEvents.AfterKeyPress.class, l -> (s, e) -> {
                for (ScreenKeyboardEvents.AfterKeyPress a : l) a.afterKeyPress(s, e);
            });
    public final List<AbstractWidget> widgets;

    private ScreenExtensions(Screen screen) {
        widgets = new AbstractList<>() {
            @Override
            public AbstractWidget get(int i) { return reader.apply(screen).get(i); }

            @Override
            public int size() { return reader.apply(screen).size(); }

            @Override
            public void add(int i, AbstractWidget w) { adder.accept(screen, w); }
        };
    }

    public static synchronized ScreenExtensions of(Screen screen) {
        return ALL.computeIfAbsent(screen, ScreenExtensions::new);
    }

    /** A screen is initialising: its old listeners go. */
    public static synchronized void reset(Screen screen) { ALL.put(screen, new ScreenExtensions(screen)); }

    public static synchronized void forEach(Screen screen, Consumer<ScreenExtensions> action) {
        ScreenExtensions e = ALL.get(screen);
        if (e != null) action.accept(e);
    }
}
