// Stand-in for the game's net.minecraft.client.resources.sounds.SoundInstance (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public interface SoundInstance {
    SoundEvent event();

    float volume();

    float pitch();
}
