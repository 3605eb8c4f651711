// Stand-in for the game's net.minecraft.world.entity.ExperienceOrb (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    public ExperienceOrb(Level level) { super("experience_orb", level, 0.5F, 0.5F); }
}
