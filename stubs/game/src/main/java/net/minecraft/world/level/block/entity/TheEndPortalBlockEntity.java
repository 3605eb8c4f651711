// Stand-in for the game's net.minecraft.world.level.block.entity.TheEndPortalBlockEntity (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class TheEndPortalBlockEntity extends BlockEntity {
    public TheEndPortalBlockEntity(BlockPos pos) { super("end_portal", pos); }
}
