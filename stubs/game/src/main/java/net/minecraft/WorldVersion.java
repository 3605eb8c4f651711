// Stand-in for the game's net.minecraft.WorldVersion (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft;

public record WorldVersion(String name) {}
