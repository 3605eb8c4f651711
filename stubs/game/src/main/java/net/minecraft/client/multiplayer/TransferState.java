// Stand-in for the game's net.minecraft.client.multiplayer.TransferState (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.multiplayer;

/** Cookies carried over a server transfer; none here. */
public record TransferState() {}
