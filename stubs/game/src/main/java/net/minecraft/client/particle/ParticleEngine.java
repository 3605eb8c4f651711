// Stand-in for the game's net.minecraft.client.particle.ParticleEngine (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

public class ParticleEngine {
    private final List<Particle> particles = new ArrayList<>();

    public void add(Particle particle) { particles.add(particle); }

    public void tick() { particles.removeIf(p -> !p.tick()); }

    /** How many particles are alive, as the F3 screen prints it. */
    public String countParticles() { return String.valueOf(particles.size()); }

    public void clear() { particles.clear(); }
}
