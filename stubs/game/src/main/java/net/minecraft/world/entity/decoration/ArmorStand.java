// Stand-in for the game's net.minecraft.world.entity.decoration.ArmorStand (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    public ArmorStand(Level level) { super("armor_stand", level, 0.5F, 1.975F, 20F); }
}
