// Stand-in for the game's net.minecraft.client.input.MouseButtonEvent (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.input;

import org.lwjgl.glfw.GLFW;

public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) {
    public int button() { return buttonInfo.button(); }
    public boolean hasShiftDown() { return (buttonInfo.modifiers() & GLFW.GLFW_MOD_SHIFT) != 0; }
    public boolean hasControlDown() { return (buttonInfo.modifiers() & GLFW.GLFW_MOD_CONTROL) != 0; }
}
