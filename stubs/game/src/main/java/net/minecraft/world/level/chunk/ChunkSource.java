// Stand-in for the game's net.minecraft.world.level.chunk.ChunkSource (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.level.chunk;

public interface ChunkSource {
    /** The chunk if it is loaded, else null. */
    LevelChunk getChunkNow(int chunkX, int chunkZ);
}
