// Stand-in for the game's net.minecraft.world.level.Level (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Blocks live in one map with air as the default, and one biome covers every position; rain and
 * thunder ignore the partial tick the game blends with.
 */
public abstract class Level implements LevelAccessor, LevelReader {
    protected long gameTime;
    protected float rainLevel, thunderLevel;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<BlockEntity> blockEntities = new ArrayList<>();
    private Holder<Biome> biome = Biome.named("plains");

    @Override
    public long gameTime() { return gameTime; }

    public void setGameTime(long ticks) { gameTime = ticks; }

    public float getRainLevel(float partialTick) { return rainLevel; }
    public float getThunderLevel(float partialTick) { return thunderLevel; }

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, BlockState.AIR); }

    public void setBlock(BlockPos pos, BlockState state) {
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos.immutable(), state);
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) { return biome; }

    public List<Entity> entities() { return entities; }

    public void addEntity(Entity e) { entities.add(e); }

    public void removeEntity(Entity e) { entities.remove(e); }

    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id) return e;
        return null;
    }

    public List<BlockEntity> blockEntities() { return blockEntities; }

    /** One game tick: time passes and every entity ticks. */
    public void tick() {
        gameTime++;
        for (Entity e : List.copyOf(entities)) e.tick();
    }
}
