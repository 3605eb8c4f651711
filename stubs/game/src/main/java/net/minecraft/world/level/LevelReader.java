// Stand-in for the game's net.minecraft.world.level.LevelReader (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public interface LevelReader extends BlockGetter {
    Holder<Biome> getBiome(BlockPos pos);
}
