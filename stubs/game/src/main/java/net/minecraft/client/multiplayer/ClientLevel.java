// Stand-in for the game's net.minecraft.client.multiplayer.ClientLevel (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.multiplayer;

import net.minecraft.client.ClientClockManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;

public class ClientLevel extends Level {
    /** Chunks within this many chunks of the origin are loaded. */
    private static final int LOADED_RADIUS = 32;
    private final ClientClockManager clock = new ClientClockManager();
    private final ChunkSource chunks = (x, z) -> Math.abs(x) <= LOADED_RADIUS && Math.abs(z) <= LOADED_RADIUS
            ? new LevelChunk(x, z) : null;

    public ClientLevel() { clock.setTotalTicks(1000); }

    public ChunkSource getChunkSource() { return chunks; }
    public ClientClockManager clockManager() { return clock; }

    /** Time of day, 0..23999 (0 = sunrise, 6000 = noon), read through the clock. */
    public long getDayTime() { return Math.floorMod(clock.getTotalTicks(), 24000L); }

    @Override
    public void tick() {
        super.tick();
        clock.tick();
    }
}
