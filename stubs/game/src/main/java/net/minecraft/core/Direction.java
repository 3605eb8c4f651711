// Stand-in for the game's net.minecraft.core.Direction (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    public String getName() { return name().toLowerCase(Locale.ROOT); }

    /** The horizontal facing of a yaw in degrees (0 = south, 90 = west). */
    public static Direction fromYRot(double yaw) {
        int i = Math.floorMod((int) Math.floor(yaw / 90.0 + 0.5), 4);
        return new Direction[] {SOUTH, WEST, NORTH, EAST}[i];
    }
}
