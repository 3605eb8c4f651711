// Stand-in for the game's net.minecraft.sounds.SoundEvent (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {}
