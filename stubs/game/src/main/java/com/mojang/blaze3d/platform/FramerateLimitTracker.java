// Stand-in for the game's com.mojang.blaze3d.platform.FramerateLimitTracker (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package com.mojang.blaze3d.platform;

import net.minecraft.client.InactivityFpsLimit;
import net.minecraft.client.Minecraft;

public class FramerateLimitTracker {
    private final Minecraft minecraft;

    public FramerateLimitTracker(Minecraft minecraft) { this.minecraft = minecraft; }

    /** Why frames are being held back right now; NONE while the window is focused and shown. */
    public FramerateThrottleReason getThrottleReason() {
        if (!minecraft.isWindowActive()) {
            return minecraft.options.inactivityFpsLimit().get() == InactivityFpsLimit.MINIMIZED
                    ? FramerateThrottleReason.NONE : FramerateThrottleReason.OUT_OF_LEVEL_MENU;
        }
        return FramerateThrottleReason.NONE;
    }

    public enum FramerateThrottleReason {
        NONE, WINDOW_ICONIFIED, LONG_AFK, SOME_AFK, OUT_OF_LEVEL_MENU
    }
}
