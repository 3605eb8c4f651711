// Stand-in for Fabric's net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.impl.client.screen.ScreenExtensions;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;

public final class ScreenKeyboardEvents {
    private ScreenKeyboardEvents() {}

    /** After this screen has handled a key press. */
    public static Event<AfterKeyPress> afterKeyPress(Screen screen) { return ScreenExtensions.of(screen).afterKeyPress; }

    @FunctionalInterface
    public interface AfterKeyPress {
        void afterKeyPress(Screen screen, KeyEvent event);
    }
}
