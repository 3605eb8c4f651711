// Stand-in for the game's net.minecraft.SharedConstants (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft;

public final class SharedConstants {
    private SharedConstants() {}

    public static WorldVersion getCurrentVersion() { return new WorldVersion("26.3"); }
}
