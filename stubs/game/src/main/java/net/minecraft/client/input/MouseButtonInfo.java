// Stand-in for the game's net.minecraft.client.input.MouseButtonInfo (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {}
