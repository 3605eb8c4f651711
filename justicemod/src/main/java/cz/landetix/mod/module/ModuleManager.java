package cz.landetix.mod.module;

import cz.landetix.mod.module.impl.ArmorModule;
import cz.landetix.mod.module.impl.AutoGgModule;
import cz.landetix.mod.module.impl.AutoSprintModule;
import cz.landetix.mod.module.impl.CinematicModule;
import cz.landetix.mod.module.impl.ClockModule;
import cz.landetix.mod.module.impl.ComboModule;
import cz.landetix.mod.module.impl.CoordsModule;
import cz.landetix.mod.module.impl.CpsModule;
import cz.landetix.mod.module.impl.CrosshairModule;
import cz.landetix.mod.module.impl.DayModule;
import cz.landetix.mod.module.impl.FpsModule;
import cz.landetix.mod.module.impl.FrameGraphModule;
import cz.landetix.mod.module.impl.FreelookModule;
import cz.landetix.mod.module.impl.FullbrightModule;
import cz.landetix.mod.module.impl.HideHandModule;
import cz.landetix.mod.module.impl.HitboxesModule;
import cz.landetix.mod.module.impl.HudHiderModule;
import cz.landetix.mod.module.impl.KeystrokesModule;
import cz.landetix.mod.module.impl.LowFireModule;
import cz.landetix.mod.module.impl.NowPlayingModule;
import cz.landetix.mod.module.impl.PerformanceModule;
import cz.landetix.mod.module.impl.PingModule;
import cz.landetix.mod.module.impl.PotionsModule;
import cz.landetix.mod.module.impl.ReachModule;
import cz.landetix.mod.module.impl.ServerIpModule;
import cz.landetix.mod.module.impl.SessionStatsModule;
import cz.landetix.mod.module.impl.SpeedModule;
import cz.landetix.mod.module.impl.StreamerModule;
import cz.landetix.mod.module.impl.ThemeModule;
import cz.landetix.mod.module.impl.TimeChangerModule;
import cz.landetix.mod.module.impl.VanillaModule;
import cz.landetix.mod.module.impl.WeatherModule;
import cz.landetix.mod.module.impl.ZoomModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The module registry. Listed once, in their default order, so every caller agrees on the
 * set of features.
 */
public final class ModuleManager {
    private ModuleManager() {}

    /**
     * Static fields initialise top to bottom, so each reg call below appends in the listed order.
     * That order becomes the default.
     */
    private static final List<Module> ALL = new ArrayList<>();

    // ---- PvP HUD ----
    public static final FpsModule FPS = reg(new FpsModule());
    public static final CpsModule CPS = reg(new CpsModule());
    public static final PingModule PING = reg(new PingModule());
    public static final KeystrokesModule KEYSTROKES = reg(new KeystrokesModule());
    public static final CoordsModule COORDS = reg(new CoordsModule());
    public static final ArmorModule ARMOR = reg(new ArmorModule());
    public static final PotionsModule POTIONS = reg(new PotionsModule());
    public static final ComboModule COMBO = reg(new ComboModule());
    public static final ReachModule REACH = reg(new ReachModule());
    public static final ClockModule CLOCK = reg(new ClockModule());
    public static final SpeedModule SPEED = reg(new SpeedModule());
    public static final DayModule DAY = reg(new DayModule());
    public static final ServerIpModule SERVER_IP = reg(new ServerIpModule());
    public static final NowPlayingModule NOW_PLAYING = reg(new NowPlayingModule());

    // ---- PvP ----
    public static final ZoomModule ZOOM = reg(new ZoomModule());
    public static final FreelookModule FREELOOK = reg(new FreelookModule());
    public static final AutoSprintModule AUTO_SPRINT = reg(new AutoSprintModule());

    // ---- Look ----
    public static final FullbrightModule FULLBRIGHT = reg(new FullbrightModule());
    public static final LowFireModule LOW_FIRE = reg(new LowFireModule());
    public static final CrosshairModule CROSSHAIR = reg(new CrosshairModule());
    public static final HitboxesModule HITBOXES = reg(new HitboxesModule());
    public static final HudHiderModule HUD_HIDER = reg(new HudHiderModule());
    public static final HideHandModule HIDE_HAND = reg(new HideHandModule());
    public static final TimeChangerModule TIME = reg(new TimeChangerModule());
    public static final WeatherModule WEATHER = reg(new WeatherModule());

    // ---- Recording ----
    public static final CinematicModule CINEMATIC = reg(new CinematicModule());

    // ---- Performance ----
    public static final PerformanceModule PERFORMANCE = reg(new PerformanceModule());
    public static final FrameGraphModule FRAME_GRAPH = reg(new FrameGraphModule());

    // ---- Streamer ----
    public static final StreamerModule STREAMER = reg(new StreamerModule());
    public static final AutoGgModule AUTO_GG = reg(new AutoGgModule());
    public static final SessionStatsModule SESSION = reg(new SessionStatsModule());

    // ---- Other ----
    public static final ThemeModule THEME = reg(new ThemeModule());

    // ---- Vanilla mode: master toggle, listed last ----
    public static final VanillaModule VANILLA = reg(new VanillaModule());

    private static <M extends Module> M reg(M m) { ALL.add(m); return m; }

    /**
     * This is a read-only view of the live list, so it reflects later reorders.
     */
    public static List<Module> all() { return Collections.unmodifiableList(ALL); }

    /** Move {@code m} so it sits directly before {@code anchor} (or to the end for a null
     *  anchor). Vanilla Mode itself is never moved. */
    public static void moveBefore(Module m, Module anchor) {
        // Only the moved module is checked against Vanilla. Others can still be placed after it,
        // for example with a null anchor.
        if (m == anchor || m == VANILLA) return;
        ALL.remove(m);
        // The index is taken after removal, so m's old slot is already accounted for. An anchor
        // not in the list gives -1 and sends m to the end.
        int i = anchor == null ? ALL.size() : ALL.indexOf(anchor);
        ALL.add(i < 0 ? ALL.size() : i, m);
    }

    /** Move {@code m} so it sits directly after {@code anchor}, under the same rules. */
    public static void moveAfter(Module m, Module anchor) {
        if (m == anchor || m == VANILLA) return;
        ALL.remove(m);
        // A null or unknown anchor gives -1, which sends m to the end.
        int i = ALL.indexOf(anchor);
        ALL.add(i < 0 ? ALL.size() : i + 1, m);
    }

    /** The current order, by id. */
    public static List<String> order() {
        List<String> ids = new ArrayList<>();
        // This is a fresh list, so callers can keep or change it without touching the registry.
        for (Module m : ALL) ids.add(m.id);
        return ids;
    }

    /** Put the modules in the order an id list names them in. Unknown ids are skipped; any
     *  module the list does not name goes after them, in its current relative order. */
    public static void applyOrder(java.util.List<String> ids) {
        // Each module is placed at most once, even if its id repeats. Example: ids [cps, fps,
        // nope] with ALL [fps, cps, ping] gives [cps, fps, ping].
        java.util.List<Module> sorted = new java.util.ArrayList<>();
        for (String id : ids) {
            for (Module m : ALL) {
                if (m.id.equals(id) && !sorted.contains(m)) sorted.add(m);
            }
        }
        for (Module m : ALL) if (!sorted.contains(m)) sorted.add(m);
        ALL.clear();
        ALL.addAll(sorted);
    }

    /** Registration order, captured once every module is registered. */
    private static final List<String> DEFAULT_ORDER = order();

    public static boolean isDefaultOrder() {
        return order().equals(DEFAULT_ORDER);
    }

    /** Back to the order the modules were registered in. */
    public static void resetOrder() {
        // An id absent from DEFAULT_ORDER gets index -1 and sorts first. List.sort is stable, so
        // ties keep their current order.
        ALL.sort(Comparator.comparingInt(m -> DEFAULT_ORDER.indexOf(m.id)));
    }

    public static void tick() {
        // Only modules whose enabled() is true are ticked, in the current list order.
        for (Module m : ALL) if (m.enabled()) m.tick();
    }

    /** Whether the master "Vanilla Mode" toggle is on. */
    public static boolean vanilla() {
        // The null check covers calls made while the static fields are still initialising, before
        // VANILLA is assigned.
        return VANILLA != null && VANILLA.userEnabled();
    }

    /** Pause or resume everything the user enabled, as Vanilla Mode suspends the mod.
     *  Each module gets its {@code onDisable} when suspended and its {@code onEnable} on
     *  resume. The toggles themselves are left alone. */
    public static void setSuspended(boolean suspended) {
        for (Module m : ALL) {
            // Vanilla itself and modules the user left off are skipped. Calling this twice with
            // the same value fires the hooks twice.
            if (m == VANILLA || !m.userEnabled()) continue;
            if (suspended) m.onDisable();
            else m.onEnable();
        }
    }

    /** Whether the streamer toggle is hiding coordinates. */
    public static boolean streamerHidesCoords() {
        // Coordinates are hidden only when the streamer module is enabled and its hideCoords
        // setting is on as well.
        return STREAMER.enabled() && STREAMER.hideCoords.on();
    }
}
