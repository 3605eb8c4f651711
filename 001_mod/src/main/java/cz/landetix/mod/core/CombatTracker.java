package cz.landetix.mod.core;

import com.google.gson.JsonObject;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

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
    private static class_1309 lastTarget;
    private static long lastTargetMs;
    public static long lastHitMs;

    /** Called with the entity the player just attacked. */
    public static void onAttack(class_1297 target) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return;
        class_243 eye = player.method_33571();
        class_238 box = target.method_5829();
        // Clamping the eye to the box on each axis gives the box's nearest point. An eye inside
        // the box gives a reach of 0.
        double cx = Math.max(box.field_1323, Math.min(eye.field_1352, box.field_1320));
        double cy = Math.max(box.field_1322, Math.min(eye.field_1351, box.field_1325));
        double cz = Math.max(box.field_1321, Math.min(eye.field_1350, box.field_1324));
        lastReach = eye.method_1022(new class_243(cx, cy, cz));
        long now = System.currentTimeMillis();
        // combo: count landed hits (not i-frame-blocked swings)
        if (target instanceof class_1309 living && living.field_6235 == 0) {
            combo++;
            if (target instanceof class_1657) {
                pvpHits++;
                pvpBestCombo = Math.max(pvpBestCombo, combo);
            }
        }
        // Set on every attack, counted or not, so the 3 s lull in tick() runs from the latest
        // swing.
        lastHitMs = now;
        if (target instanceof class_1309 living) {
            lastTarget = living;
            lastTargetMs = now;
        }
    }

    /** Per client tick: damage resets the combo, a 3s lull after the last swing resets it too,
     * deaths are counted from the player's own state and kills from the last target's. */
    public static void tick() {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return;
        long now = System.currentTimeMillis();
        // Only a rise in field_6235 resets the combo, so a countdown that is still running doesn't
        // reset it again each tick.
        if (player.field_6235 > lastHurtTime) combo = 0;
        lastHurtTime = player.field_6235;
        if (now - lastHitMs > 3000) combo = 0;

        boolean dead = player.method_29504();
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
            } else if (lastTarget.method_29504()
                    || (lastTarget.method_31481()
                        && lastTarget.method_35049() == class_1297.class_5529.field_26998)) {
                kills++;
                if (lastTarget instanceof class_1657) pvpKills++;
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
