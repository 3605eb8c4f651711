// Stand-in for the game's net.minecraft.world.level.block.entity.BlockEntity (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BlockEntity {
    private final String type;
    private final BlockPos pos;

    public BlockEntity(String type, BlockPos pos) { this.type = type; this.pos = pos; }

    public String typeName() { return type; }
    public BlockPos getBlockPos() { return pos; }
}
