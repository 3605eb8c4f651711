// Stand-in for the game's net.minecraft.client.KeyboardHandler (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    /** A key event: action 1 = press, 0 = release, 2 = repeat. */
    public void keyPress(long window, int action, KeyEvent e) {
        Screen screen = minecraft.gui.screen();
        if (action == GLFW.GLFW_PRESS && screen == null) {
            // In this stub F3 toggles the debug overlay on press and has no F3 key combinations,
            // whereas the game acts on its release.
            if (e.key() == GLFW.GLFW_KEY_F3) minecraft.debugEntries.toggleOverlay();
            if (e.key() == GLFW.GLFW_KEY_F1) minecraft.gui.hud.toggle();
        }
        if (screen != null) {
            if (action == GLFW.GLFW_RELEASE) screen.keyReleased(e);
            else screenKeyPressed(screen, e);
            return;
        }
        InputConstants.Key key = InputConstants.Type.KEYSYM.getOrCreate(e.key());
        KeyMapping.set(key, action != GLFW.GLFW_RELEASE);
        if (action == GLFW.GLFW_PRESS) {
            KeyMapping.click(key);
            if (e.key() == GLFW.GLFW_KEY_ESCAPE && minecraft.level != null) minecraft.pauseGame();
        }
    }

    private void screenKeyPressed(Screen screen, KeyEvent e) { screen.keyPressed(e); }

    public void charTyped(long window, CharacterEvent e) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) screen.charTyped(e);
    }
}
