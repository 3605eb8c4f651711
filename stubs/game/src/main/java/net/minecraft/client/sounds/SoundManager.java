// Stand-in for the game's net.minecraft.client.sounds.SoundManager (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

/** No audio device here: played sounds are recorded so they can be listed. */
public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();

    public void play(SoundInstance sound) { played.add(sound); }

    public List<SoundInstance> played() { return played; }
}
