package cz.landetix.mod.core;

import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.module.impl.PerformanceModule;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.TheEndPortalBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Entity culling via line-of-sight testing: an entity whose bounding box can't be seen past full
 * opaque blocks is skipped before it is rendered. Entities past the configured distance are
 * skipped outright.
 *
 * <p>The raycast is the expensive part, so the verdict is cached per entity and amortized: each
 * entity is re-tested on its own staggered cadence, and only a fixed number of tests run per
 * frame. Entities without a verdict yet are drawn.
 *
 * <p>Conservative by construction: only opaque full blocks occlude, unloaded chunks count as
 * clear, large, riding/ridden or nearby entities are never occlusion-tested, and block
 * entities/nametags are only distance-culled.
 */
public final class Culling {
    private Culling() {}

    private static final class Vis {
        boolean hidden;     // last verdict: skipped
        int hiddenChecks;   // consecutive re-checks that found it occluded (flip guard)
        long checkedAt;     // monotonic ns of the last re-check
        long seenAt;        // monotonic ns last enqueued (for eviction)
    }

    /**
     * Keyed by the same int the stagger uses. A plain HashMap with no locking, so every call that
     * touches it must come from the same thread.
     */
    private static final Map<Integer, Vis> cache = new HashMap<>();
    /**
     * One shared mutable position reused by every clear() walk. Walks must not overlap, which is
     * the same single-thread rule as the cache.
     */
    private static final BlockPos.MutableBlockPos POS = new BlockPos.MutableBlockPos();
    /**
     * Starts at -1, so the first call for any other frame number resets the budget.
     */
    private static long lastFrame = -1;
    private static long lastSweep;
    private static int checksThisFrame;

    /** Entities closer than this are never occlusion-tested. */
    private static final int NEAR_SQ = 8 * 8;
    /** Max visibility tests per frame across all entities. */
    private static final int MAX_CHECKS_PER_FRAME = 12;
    /** Minimum interval between re-checks of one entity; a per-id stagger of up to 15 ms is added
     *  so a large swarm spreads out over several frames. */
    private static final long RECHECK_NS = 60_000_000L;

    // ---- telemetry ----
    /** Entities skipped in the last completed frame. */
    public static int culledEntities;
    /**
     * Accumulates during the frame and becomes visible only when endFrame() copies it into
     * culledEntities.
     */
    private static int culledEntitiesFrame;

    /** Should this entity be skipped this frame? Never the local player or the camera entity.
     *  Beyond the distance limit non-player entities are skipped; otherwise (occlusion mode only,
     *  and never within 8 blocks) the cache is consulted and at most
     *  {@link #MAX_CHECKS_PER_FRAME} fresh raycasts are spent; other entities reuse their last
     *  verdict (new ones default to visible) so the worst frame stays bounded. */
    public static boolean cullEntity(Entity entity, double camX, double camY, double camZ) {
        PerformanceModule m = ModuleManager.PERFORMANCE;
        if (m == null || !m.enabled()) return false;
        int mode = m.entityCullingMode();
        // Mode 0 turns culling off. Any non-zero mode distance-culls, but only mode 1 also runs
        // the occlusion test.
        if (mode == 0) return false;
        Minecraft mc = Minecraft.getInstance();
        if (entity == mc.getCameraEntity() || entity == mc.player) return false;

        // Distance fade runs in every mode and isn't at the mercy of the amortized occlusion
        // pass: a distant non-player entity is skipped here regardless.
        boolean player = entity instanceof Player;
        double dx = entity.getX() - camX, dy = entity.getY() - camY, dz = entity.getZ() - camZ;
        double d2 = dx * dx + dy * dy + dz * dz;
        boolean small = entity instanceof ItemEntity
                || entity instanceof ExperienceOrb
                || entity instanceof ArmorStand
                || entity instanceof ItemFrame;
        // Players are never distance-culled. The comparison is on squared values, so no square
        // root is taken.
        if (!player && d2 > (small ? m.smallDistanceSq() : m.entityDistanceSq()))
            return count(true);
        // Occlusion testing only in mode 1, and never close to the camera.
        if (mode != 1 || d2 < NEAR_SQ) return false;
        if (player && !m.cullPlayers()) return false;
        // Riding/ridden entities are tied to something that must also be drawn: hiding one but
        // not the other would leave it floating.
        if (entity.isCurrentlyGlowing() || entity.isPassenger() || entity.isVehicle()) return false;
        // Large boxes are never occlusion-tested.
        AABB bb = entity.getBoundingBox();
        if (bb.getXsize() > 3.0D || bb.getYsize() > 4.0D) return false;

        ClientLevel level = mc.level;
        if (level == null) return false;

        long now = System.nanoTime();
        // Fresh budget whenever the frame number changes.
        long frame = PerfMonitor.frameNo();
        // The frame-change check is the only place a sweep can start, so a sweep runs at most once
        // per frame.
        if (frame != lastFrame) {
            lastFrame = frame;
            checksThisFrame = 0;
            if (now - lastSweep > 5_000_000_000L) sweep(now); // evict gone entities ~every 5 s
        }

        // A new entry starts unhidden with zero occluded checks, so the entity is drawn until two
        // occluded tests in a row.
        Vis v = cache.computeIfAbsent(entity.getId(), k -> new Vis());
        // Only entities that reach this point refresh seenAt. Distance-culled or exempt entities
        // never do, so their entries age out in the sweep.
        v.seenAt = now;
        // Each entity revalidates on its own cadence, staggered by id so a large swarm (items,
        // orbs) spreads out instead of spiking one frame.
        long due = v.checkedAt + RECHECK_NS + (entity.getId() & 15) * 1_000_000L;
        // Once the budget is spent, the entity keeps its old verdict and checkedAt is left alone.
        // It stays due and competes again next frame.
        if (now >= due && checksThisFrame < MAX_CHECKS_PER_FRAME) {
            checksThisFrame++;
            v.checkedAt = now;
            boolean visible = visible(level, camX, camY, camZ, bb);
            // A single visible result resets the run, so revealing takes one test while hiding
            // takes two.
            v.hiddenChecks = visible ? 0 : (v.hiddenChecks + 1);
            // It must be occluded TWICE in a row before it's skipped, so one unlucky test (a ray
            // grazing a block corner) can't make it blink out.
            v.hidden = v.hiddenChecks >= 2;
        }
        return count(v.hidden); // hidden → skipped; visible or not-yet-tested → drawn
    }

    /**
     * Returns its argument so callers can return count(x) directly. Nametags and block entities
     * are not tallied.
     */
    private static boolean count(boolean culled) {
        if (culled) culledEntitiesFrame++;
        return culled;
    }

    /** Called once per frame: latches the tally. */
    static void endFrame() {
        // Must run after the frame's last cullEntity call, or the tally spills into the next
        // frame.
        culledEntities = culledEntitiesFrame;
        culledEntitiesFrame = 0;
    }

    /** Drop cache entries for entities not enqueued for a while (despawned/unloaded). Rare, O(n). */
    private static void sweep(long now) {
        lastSweep = now;
        // The same 5 s value sets both the sweep interval and the age limit. An evicted entity
        // that comes back gets a fresh entry and is drawn until tested.
        cache.values().removeIf(v -> now - v.seenAt > 5_000_000_000L);
    }

    /** Visible if the ray from the camera to any of nine probes reaches it without entering an
     *  opaque full block. */
    private static boolean visible(ClientLevel level, double camX, double camY, double camZ, AABB bb) {
        // Insets scaled to the AABB so thin entities still sample inside their own box instead of
        // probing past it. The centre probe runs first.
        double ix = Math.min(0.15, bb.getXsize() * 0.3), iy = Math.min(0.15, bb.getYsize() * 0.3), iz = Math.min(0.15, bb.getZsize() * 0.3);
        double x0 = bb.minX + ix, x1 = bb.maxX - ix, y0 = bb.minY + iy, y1 = bb.maxY - iy, z0 = bb.minZ + iz, z1 = bb.maxZ - iz;
        double mx = (bb.minX + bb.maxX) * 0.5, my = (bb.minY + bb.maxY) * 0.5, mz = (bb.minZ + bb.maxZ) * 0.5;
        // The || chain stops at the first clear probe, so a fully visible entity usually costs one
        // walk. Only an occluded entity pays for all nine.
        return clear(level, camX, camY, camZ, mx, my, mz)      // centre
            || clear(level, camX, camY, camZ, mx, y1, mz)      // top centre
            || clear(level, camX, camY, camZ, x0, y1, z0)      // top corners
            || clear(level, camX, camY, camZ, x1, y1, z1)
            || clear(level, camX, camY, camZ, x1, y1, z0)
            || clear(level, camX, camY, camZ, x0, y1, z1)
            || clear(level, camX, camY, camZ, mx, y0, mz)      // underbelly
            || clear(level, camX, camY, camZ, x0, y0, z0)      // bottom corners
            || clear(level, camX, camY, camZ, x1, y0, z1);
    }

    /** DDA walk from (x0,y0,z0) to (x1,y1,z1): true if no opaque full block cell is entered before
     *  the target cell. Reuses one mutable position (no per-cell allocation) and treats unloaded
     *  chunks as clear (never hide what isn't known). */
    private static boolean clear(ClientLevel level,
                                 double x0, double y0, double z0, double x1, double y1, double z1) {
        int bx = floor(x0), by = floor(y0), bz = floor(z0);
        int ex = floor(x1), ey = floor(y1), ez = floor(z1);
        double dx = x1 - x0, dy = y1 - y0, dz = z1 - z0;
        // Yields -1, 0 or 1. A NaN delta also casts to 0, so that axis never steps.
        int sx = (int) Math.signum(dx);
        int sy = (int) Math.signum(dy);
        int sz = (int) Math.signum(dz);
        // tD is the parameter span of one cell along the segment, with t = 1 at the target.
        // MAX_VALUE makes an axis with no motion never the smallest.
        double tDx = sx == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
        double tDy = sy == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
        double tDz = sz == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
        // t at the first cell boundary in the direction of travel, measured from the start point
        // inside its cell.
        double tMx = sx == 0 ? Double.MAX_VALUE : ((sx > 0 ? bx + 1 - x0 : x0 - bx) * tDx);
        double tMy = sy == 0 ? Double.MAX_VALUE : ((sy > 0 ? by + 1 - y0 : y0 - by) * tDy);
        double tMz = sz == 0 ? Double.MAX_VALUE : ((sz > 0 ? bz + 1 - z0 : z0 - bz) * tDz);

        // Total cells the segment can span bounds the walk: a degenerate ray can never spin forever.
        int steps = Math.abs(ex - bx) + Math.abs(ey - by) + Math.abs(ez - bz);
        // Each iteration crosses exactly one boundary, so steps iterations end in the target cell.
        // The start cell is never tested because the walk advances before checking.
        for (int i = 0; i < steps; i++) {
            if (tMx < tMy && tMx < tMz) { bx += sx; tMx += tDx; }
            else if (tMy < tMz)          { by += sy; tMy += tDy; }
            else                          { bz += sz; tMz += tDz; }
            // The target cell is accepted before its block is read, so a box inside a solid block
            // still counts as reached.
            if (bx == ex && by == ey && bz == ez) return true; // only blockers between camera & box
            // Unloaded chunk: never hide unknowns.
            if (level.getChunkSource().getChunkNow(bx >> 4, bz >> 4) == null) return true;
            BlockState state = level.getBlockState(POS.set(bx, by, bz));
            if (state.isSolidRender()) return false; // THIS cell blocks the line
        }
        return true;
    }

    /** Math.floor for the DDA, kept as an int. */
    private static int floor(double v) {
        int i = (int) v;
        // A cast truncates toward zero. Example: -0.5 casts to 0 and is corrected to -1, while
        // -2.0 stays -2.
        return v < i ? i - 1 : i;
    }

    // ---- nametag distance fade ------------------------------------------------------------

    /** A cheap fixed-distance fade (no raycast). A limit of 0 or less disables it. */
    public static boolean cullNameTag(double distSq) {
        PerformanceModule m = ModuleManager.PERFORMANCE;
        if (m == null || !m.enabled()) return false;
        double max = m.nameTagDistanceSq();
        return max > 0 && distSq > max;
    }

    // ---- block-entity distance cull -------------------------------------------------------

    /** Should this block entity stop rendering this frame? True past the configured distance;
     *  two block entity types are exempt and always rendered. */
    public static boolean cullBlockEntity(BlockEntity blockEntity, Vec3 cam) {
        PerformanceModule m = ModuleManager.PERFORMANCE;
        if (m == null || !m.enabled() || !m.blockEntityCulling()) return false;
        if (blockEntity instanceof BeaconBlockEntity
                || blockEntity instanceof TheEndPortalBlockEntity) return false;
        BlockPos pos = blockEntity.getBlockPos();
        // The +0.5 measures to the block's centre.
        double dx = pos.getX() + 0.5 - cam.x, dy = pos.getY() + 0.5 - cam.y, dz = pos.getZ() + 0.5 - cam.z;
        return dx * dx + dy * dy + dz * dz > m.blockEntityDistanceSq();
    }
}
