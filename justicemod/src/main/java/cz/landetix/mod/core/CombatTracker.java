package cz.landetix.mod.core;

import com.google.gson.JsonObject;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Tracks combat + PvP stats from the local player:
 * <ul>
 *   <li>the reach of your last swing (nearest point on the target's hitbox),</li>
 *   <li>a current hit combo (consecutive landed hits before you take damage),</li>
 *   <li>session kills / deaths,</li>
 *   <li>a PvP ledger — hits on players, player kills, deaths, best combo vs a player —
 *       drained by {@link #takePvp()}.</li>
 * </ul> */
public final class CombatTracker {
    private CombatTracker() {}

    /** Combo in landed hits; resets on taking damage or a 3s swing lull. */
    public static int combo;
    /** Reach (blocks) of the most recent swing; -1 until the first. */
    public static double lastReach = -1;

    public static int kills;
    public static int deaths;

    private static int pvpKills, pvpDeaths, pvpHits, pvpBestCombo;

    /** Time this session started (ms). */
    public static final long SESSION_START = System.currentTimeMillis();
    private static int lastHurtTime;
    private static boolean wasDead;
    private static LivingEntity lastTarget;
    private static long lastTargetMs;
    public static long lastHitMs;

    /** Called with the entity the player just attacked. */
    public static void onAttack(Entity target) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;
        Vec3 eye = player.getEyePosition();
        AABB box = target.getBoundingBox();
        // Clamping the eye to the box on each axis gives the box's nearest point. An eye inside
        // the box gives a reach of 0.
        double cx = Math.max(box.minX, Math.min(eye.x, box.maxX));
        double cy = Math.max(box.minY, Math.min(eye.y, box.maxY));
        double cz = Math.max(box.minZ, Math.min(eye.z, box.maxZ));
        lastReach = eye.distanceTo(new Vec3(cx, cy, cz));
        long now = System.currentTimeMillis();
        // combo: count landed hits (not i-frame-blocked swings)
        if (target instanceof LivingEntity living && living.hurtTime == 0) {
            combo++;
            if (target instanceof Player) {
                pvpHits++;
                pvpBestCombo = Math.max(pvpBestCombo, combo);
            }
        }
        // Set on every attack, counted or not, so the 3 s lull in tick() runs from the latest
        // swing.
        lastHitMs = now;
        // A target that is already dying was credited, or is about to be, through its earlier hit.
        if (target instanceof LivingEntity living && !living.isDeadOrDying()) {
            lastTarget = living;
            lastTargetMs = now;
        }
    }

    /** Per client tick: damage resets the combo, a 3s lull after the last swing resets it too,
     * deaths are counted from the player's own state and kills from the last target's. */
    public static void tick() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;
        long now = System.currentTimeMillis();
        // Only a rise in hurtTime resets the combo, so a countdown that is still running doesn't
        // reset it again each tick.
        if (player.hurtTime > lastHurtTime) combo = 0;
        lastHurtTime = player.hurtTime;
        if (now - lastHitMs > 3000) combo = 0;

        boolean dead = player.isDeadOrDying();
        // Edge detection counts one death per transition into the dead state.
        if (dead && !wasDead) {
            deaths++;
            // Every death counts as a PvP death, whatever caused it.
            pvpDeaths++;
        }
        wasDead = dead;

        if (lastTarget != null) {
            // A kill is credited only within 4 s of the last attack on that target.
            if (now - lastTargetMs > 4000) {
                lastTarget = null;
            } else if (lastTarget.isDeadOrDying()
                    || (lastTarget.isRemoved()
                        && lastTarget.getRemovalReason() == Entity.RemovalReason.KILLED)) {
                kills++;
                if (lastTarget instanceof Player) pvpKills++;
                lastTarget = null;
            }
        }
    }

    /** Drain the session PvP ledger (null if nothing happened since the last drain). */
    public static synchronized JsonObject takePvp() {
        // bestCombo can only be nonzero after a hit, so these three counters decide emptiness. All
        // four are zeroed after reading.
        if (pvpKills == 0 && pvpDeaths == 0 && pvpHits == 0) return null;
        JsonObject o = new JsonObject();
        o.addProperty("kills", pvpKills);
        o.addProperty("deaths", pvpDeaths);
        o.addProperty("hits", pvpHits);
        o.addProperty("bestCombo", pvpBestCombo);
        pvpKills = pvpDeaths = pvpHits = pvpBestCombo = 0;
        return o;
    }
}
