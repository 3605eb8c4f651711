// Stand-in for the game's net.minecraft.world.entity.decoration.ItemFrame (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ItemFrame extends Entity {
    public ItemFrame(Level level) { super("item_frame", level, 0.75F, 0.75F); }
}
