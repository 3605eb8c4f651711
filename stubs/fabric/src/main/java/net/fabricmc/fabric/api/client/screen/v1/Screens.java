// Stand-in for Fabric's net.fabricmc.fabric.api.client.screen.v1.Screens (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;

import net.fabricmc.fabric.impl.client.screen.ScreenExtensions;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

public final class Screens {
    private Screens() {}

    /** The screen's widgets; adding to this list adds the widget to the screen. */
    public static List<AbstractWidget> getWidgets(Screen screen) { return ScreenExtensions.of(screen).widgets; }
}
