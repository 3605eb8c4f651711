// Stand-in for the game's net.minecraft.world.level.block.entity.BeaconBlockEntity (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BeaconBlockEntity extends BlockEntity {
    public BeaconBlockEntity(BlockPos pos) { super("beacon", pos); }
}
