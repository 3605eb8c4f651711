// Stand-in for the game's net.minecraft.world.level.GameType (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
