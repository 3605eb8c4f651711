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
import net.fabricmc.fabric.mixin.ScreenAccessor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

/** Per-screen events and the live widget list; renewed on every init of the screen. */
public final class ScreenExtensions {
    private static final Map<Screen, ScreenExtensions> ALL = new WeakHashMap<>();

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
            public AbstractWidget get(int i) { return current().get(i); }

            @Override
            public int size() { return current().size(); }

            // The index is ignored, and each widget is appended through addRenderableWidget,
            // unlike Fabric's list, which inserts at the given position; set and remove are not
            // overridden, so AbstractList throws UnsupportedOperationException for them, where
            // Fabric supports both.
            @Override
            public void add(int i, AbstractWidget w) { ((ScreenAccessor) screen).fabric$addRenderableWidget(w); }

            private List<AbstractWidget> current() {
                List<AbstractWidget> out = new ArrayList<>();
                for (var child : screen.children()) if (child instanceof AbstractWidget w) out.add(w);
                return out;
            }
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
