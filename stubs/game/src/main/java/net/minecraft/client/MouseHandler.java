// Stand-in for the game's net.minecraft.client.MouseHandler (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos, ypos;
    private double accumulatedDX, accumulatedDY;
    private double smoothDX, smoothDY;
    private int activeButton = -1;
    private int modifiers;
    public int scrolledSlots;

    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    public double xpos() { return xpos; }
    public double ypos() { return ypos; }
    public void setModifiers(int modifiers) { this.modifiers = modifiers; }

    /** A mouse button event: action 1 = press, 0 = release. */
    public void onButton(long window, MouseButtonInfo info, int action) {
        boolean press = action == 1;
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            MouseButtonEvent e = new MouseButtonEvent(xpos, ypos, info);
            if (press) {
                activeButton = info.button();
                // A press never counts as a double click here, unlike the game, which passes true
                // for a second click soon after the first.
                screen.mouseClicked(e, false);
            } else {
                activeButton = -1;
                screen.mouseReleased(e);
            }
            return;
        }
        InputConstants.Key key = InputConstants.Type.MOUSE.getOrCreate(info.button());
        KeyMapping.set(key, press);
        if (press) KeyMapping.click(key);
    }

    public void onMove(long window, double x, double y) {
        double dx = x - xpos, dy = y - ypos;
        xpos = x;
        ypos = y;
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            if (activeButton != -1) {
                screen.mouseDragged(new MouseButtonEvent(x, y, new MouseButtonInfo(activeButton, modifiers)), dx, dy);
            }
            return;
        }
        accumulatedDX += dx;
        accumulatedDY += dy;
    }

    public void onScroll(long window, double scrollX, double scrollY) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.mouseScrolled(xpos, ypos, scrollX, scrollY);
        } else if (minecraft.player != null) {
            scrolledSlots += (int) Math.signum(scrollY);
        }
    }

    /** Once a frame: turns the player by the mouse movement gathered since the last frame. */
    public void handleAccumulatedMovement() { turnPlayer(0.05); }

    /**
     * movementTime is not used, unlike the game, whose smooth camera scales its turn by it; here
     * smoothing halves the gap each call.
     */
    public void turnPlayer(double movementTime) {
        double s = minecraft.options.sensitivity().get() * 0.6 + 0.2;
        double f = s * s * s * 8.0;
        double dx = accumulatedDX * f, dy = accumulatedDY * f;
        accumulatedDX = 0;
        accumulatedDY = 0;
        if (minecraft.options.smoothCamera) {
            smoothDX += (dx - smoothDX) * 0.5;
            smoothDY += (dy - smoothDY) * 0.5;
            dx = smoothDX;
            dy = smoothDY;
        } else {
            smoothDX = 0;
            smoothDY = 0;
        }
        if (minecraft.player != null && (dx != 0 || dy != 0)) minecraft.player.turn(dx, dy);
    }
}
