// Stand-in for the game's net.minecraft.world.level.chunk.LevelChunk (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.level.chunk;

public record LevelChunk(int x, int z) {}
