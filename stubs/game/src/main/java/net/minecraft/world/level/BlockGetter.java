// Stand-in for the game's net.minecraft.world.level.BlockGetter (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);
}
