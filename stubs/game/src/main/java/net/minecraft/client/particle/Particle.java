// Stand-in for the game's net.minecraft.client.particle.Particle (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.particle;

import net.minecraft.world.level.Level;

public class Particle {
    protected final Level level;
    protected double x, y, z;
    private final int lifetime;
    private int age;

    public Particle(Level level, double x, double y, double z, int lifetime) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.lifetime = lifetime;
    }

    /** One tick; false once the particle has lived its time. */
    public boolean tick() { return ++age < lifetime; }
}
