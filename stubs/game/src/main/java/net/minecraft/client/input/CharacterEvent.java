// Stand-in for the game's net.minecraft.client.input.CharacterEvent (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint, int modifiers) {}
