// Stand-in for the game's net.minecraft.world.entity.item.ItemEntity (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public ItemEntity(Level level) { super("item", level, 0.25F, 0.25F); }
}
