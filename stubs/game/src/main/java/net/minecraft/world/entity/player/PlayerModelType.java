// Stand-in for the game's net.minecraft.world.entity.player.PlayerModelType (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.entity.player;

public enum PlayerModelType {
    SLIM, WIDE
}
