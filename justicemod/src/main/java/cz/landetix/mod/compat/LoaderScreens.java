package cz.landetix.mod.compat;

import cz.landetix.mod.neomixin.ScreenAccessor;
import cz.landetix.mod.ui.ScreenDraw;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

/**
 * Non-Fabric screen operations. Widgets are added through
 * {@link cz.landetix.mod.neomixin.ScreenAccessor}; after-render overlays are kept per screen.
 */
public final class LoaderScreens {
    private LoaderScreens() {}

    /**
     * Weak keys let a screen's overlays be dropped together with the screen.
     */
    private static final Map<Screen, List<ScreenDraw>> AFTER = new WeakHashMap<>();

    public static void addWidget(Screen screen, AbstractWidget w) {
        ((ScreenAccessor) screen).justice$addRenderableWidget(w);
    }

    /**
     * Returns a new list each time; adding to it does not add a widget to the screen.
     */
    public static List<AbstractWidget> widgets(Screen screen) {
        List<AbstractWidget> list = new ArrayList<>();
        for (GuiEventListener c : screen.children()) {
            if (c instanceof AbstractWidget w) list.add(w);
        }
        return list;
    }

    public static void afterRender(Screen screen, ScreenDraw draw) {
        AFTER.computeIfAbsent(screen, s -> new ArrayList<>()).add(draw);
    }

    /** Forget all overlays registered for this screen before it initializes. */
    public static void beforeInit(Screen screen) {
        // Cleared on every init, so an init that runs again does not stack duplicate overlays.
        AFTER.remove(screen);
    }

    /** Draws the overlays registered for this screen. */
    public static void drawAfter(Screen screen, Draw g, int mouseX, int mouseY) {
        List<ScreenDraw> list = AFTER.get(screen);
        if (list != null) {
            // Loops over a copy, so an overlay can register another one while drawing without
            // breaking the loop.
            for (ScreenDraw d : List.copyOf(list)) d.draw(g, mouseX, mouseY);
        }
    }
}
