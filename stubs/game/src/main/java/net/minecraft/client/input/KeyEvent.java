// Stand-in for the game's net.minecraft.client.input.KeyEvent (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.input;

import org.lwjgl.glfw.GLFW;

public record KeyEvent(int key, int scancode, int modifiers) {
    public boolean hasShiftDown() { return (modifiers & GLFW.GLFW_MOD_SHIFT) != 0; }
    public boolean hasControlDown() { return (modifiers & GLFW.GLFW_MOD_CONTROL) != 0; }
    public boolean isEscape() { return key == GLFW.GLFW_KEY_ESCAPE; }
}
