package cz.landetix.mod.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.module.ModuleManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.mojang.blaze3d.platform.FramerateLimitTracker;
import net.minecraft.client.InactivityFpsLimit;
import net.minecraft.client.Minecraft;

/**
 * Built-in A/B benchmark of the Performance module. Toggles the renderer optimizations
 * ON/OFF in timed segments while the player walks and turns at a fixed rate and the
 * render distance is stepped at fixed points, recording frame-time percentiles into
 * {@code bench.json} in the directory named by {@code JUSTICE_BENCH}.
 *
 * <p>Camera and movement are replayed identically every run, the render distance moves
 * in discrete steps (8 and 20, so both low and high are measured), and the default plan
 * OFF ON ON OFF lets ordering/drift biases cancel in the OFF/ON summary. A warm-up runs
 * before the first measured segment. The player's settings are restored at the end.
 *
 * <p>Off unless the {@code JUSTICE_BENCH} env var points at an output dir, so a normal
 * launch is never affected.
 */
public final class Bench {

    private Bench() {
    }

    // activation + output directory (JUSTICE_BENCH). JUSTICE_BENCH_MODE=static pins the
    // camera to a fixed pose instead of walking and turning (see tick()) and holds one
    // render distance for the whole segment.
    private static final String DIR = System.getenv("JUSTICE_BENCH");
    private static final boolean STATIC = "static".equals(System.getenv("JUSTICE_BENCH_MODE"));

    // the player's settings, restored in finish()
    private static int userFps;
    private static boolean userVsync;
    private static InactivityFpsLimit userInactive;
    private static final int SEG = 600;            // ticks per segment (30 s)
    private static final int LOW_RD = 8, HIGH_RD = 20;
    // Static-mode render distance; JUSTICE_BENCH_RD overrides it.
    private static int envInt(String k, int d) { try { return Integer.parseInt(System.getenv(k)); } catch (RuntimeException e) { return d; } }
    /**
     * Falls back to the default when the variable is unset or not an integer, since parseInt(null)
     * also throws NumberFormatException.
     */
    private static final int STATIC_RD = envInt("JUSTICE_BENCH_RD", 12);
    // warm-up (ticks) before the first measured segment; JUSTICE_BENCH_WARM overrides it
    private static final int WARM = envInt("JUSTICE_BENCH_WARM", STATIC ? 900 : 300);

    // one entry per segment, true = optimizations ON. JUSTICE_BENCH_PLAN overrides the plan.
    private static final boolean[] PLAN = plan();
    /**
     * Only '1' means ON; every other character means OFF. An empty or unset value gives the
     * default plan. The plan length sets the run length: with the default 4 segments and a
     * 300-tick warm-up, the run ends after 300 + 4 * 600 = 2700 ticks.
     */
    private static boolean[] plan() {
        String p = System.getenv("JUSTICE_BENCH_PLAN");             // e.g. "0110" = OFF ON ON OFF
        if (p != null && !p.isEmpty()) {
            boolean[] b = new boolean[p.length()];
            for (int i = 0; i < b.length; i++) b[i] = p.charAt(i) == '1';
            return b;
        }
        return new boolean[]{false, true, true, false};             // OFF ON ON OFF: order/drift bias cancels in the summary
    }
    private static int tick;
    private static boolean started, finished;
    private static List<Float> current = new ArrayList<>();
    private static int throttled, unfocused;
    private static long sectionSum;
    private static int sectionSamples;
    private static final JsonArray results = new JsonArray();
    private static boolean userPerf;
    private static int userRd;

    /** True while a benchmark run is in progress. */
    public static boolean active() {
        // Already true before the first tick whenever JUSTICE_BENCH is set, not only once
        // measuring starts.
        return DIR != null && !finished;
    }

    /**
     * Expects one call per client tick. The counter advances only while player is non-null, so
     * time without it counts toward neither the warm-up nor any segment.
     */
    public static void tick(Minecraft mc) {
        if (DIR == null || finished || mc.player == null) return;
        tick++;
        // The player's values must be captured before anything below overwrites them, or finish()
        // would restore the benchmark values.
        if (!started) {
            started = true;
            userPerf = ModuleManager.PERFORMANCE.userEnabled();
            userRd = mc.options.renderDistance().get();
            // lift the frame-rate cap and vsync so FPS is render-bound rather than
            // limited by the monitor's refresh rate.
            userFps = mc.options.framerateLimit().get();
            userVsync = mc.options.enableVsync().get();
            // The starting render distance is set during warm-up. Walking mode then switches to
            // HIGH_RD on the first measured tick.
            mc.options.renderDistance().set(STATIC ? STATIC_RD : LOW_RD);
            // change the inactivity frame limit for the run so a backgrounded window
            // doesn't throttle a segment.
            userInactive = mc.options.inactivityFpsLimit().get();
            mc.options.inactivityFpsLimit().set(InactivityFpsLimit.MINIMIZED);
            mc.options.framerateLimit().set(260);
            mc.options.enableVsync().set(false);
            JusticeLog.info("Bench: warming up");
        }

        // camera + movement identical for every segment and build.
        // JUSTICE_BENCH_MODE=static pins yaw and pitch to 0 instead, so the view stays fixed.
        if (STATIC) {
            mc.player.setYRot(0.0f);
            mc.player.setXRot(0.0f);
        } else {
            walk(mc);
        }

        // tick is at least 1 here, so the first measured tick is tick == WARM with within == 0.
        if (tick < WARM) return;
        // With WARM = 300 and SEG = 600, tick 900 gives t = 1 and within = 0, the start of the
        // second segment.
        int t = (tick - WARM) / SEG;
        int within = (tick - WARM) % SEG;
        // Runs on the first tick after the last segment. finish() sets finished, so this branch
        // runs once.
        if (t >= PLAN.length) {
            finish(mc);
            return;
        }
        if (within == 0) beginSegment(t);
        // render distance steps: high at the start and at 1/2 of the segment, low at 1/4 and 3/4.
        // Static: do NOT step — hold one render distance for the whole segment.
        if (!STATIC && (within == 0 || within == SEG / 2)) mc.options.renderDistance().set(HIGH_RD);
        if (!STATIC && (within == SEG / 4 || within == SEG * 3 / 4)) mc.options.renderDistance().set(LOW_RD);

        // The segment closes on its last tick. Frames drawn between this tick and the next
        // segment's first tick have no sink and are not recorded.
        if (within == SEG - 1) endSegment(t);
    }

    /** Walks forward while turning the camera at a fixed rate, the same in every run. */
    private static void walk(Minecraft mc) {
        mc.options.keyUp.setDown(true);     // forward
        mc.options.keySprint.setDown(true);     // sprint
        mc.options.keyJump.setDown(true);     // jump
        // 600 ticks * 0.35° = 210° of turn per segment.
        mc.player.setYRot(mc.player.getYRot() + 0.35f); // +0.35° yaw per tick
    }

    private static void beginSegment(int t) {
        ModuleManager.PERFORMANCE.setEnabled(PLAN[t]);
        // Presized for 12000 frames, which is 400 fps over 30 s.
        current = new ArrayList<>(Math.max(16, SEG * 20));
        throttled = 0;
        unfocused = 0;
        sectionSum = 0;
        sectionSamples = 0;
        Minecraft mc = Minecraft.getInstance();
        PerfMonitor.setSink(ms -> {
            current.add(ms);
            // frames rendered while throttled or unfocused make the segment invalid
            if (mc.getFramerateLimitTracker().getThrottleReason() != FramerateLimitTracker.FramerateThrottleReason.NONE) throttled++;
            if (!mc.isWindowActive()) unfocused++;
            // sample the rendered section count every 10th frame
            if (current.size() % 10 == 0) {
                sectionSum += Platform.renderedSections(mc);
                sectionSamples++;
            }
        });
        JusticeLog.info("Bench: segment " + t + " optimizations " + (PLAN[t] ? "ON" : "OFF"));
    }

    private static void endSegment(int t) {
        // The sink is detached first so no frame is appended while the list is read below.
        PerfMonitor.setSink(null);
        List<Float> frameTimes = current;
        int n = frameTimes.size();
        // A segment under 100 frames gets no entry at all, so the summary counts it neither as
        // valid nor as invalid.
        if (n < 100) return;
        float[] times = new float[n];
        double sum = 0;
        int over30 = 0, over50 = 0;
        for (int i = 0; i < n; i++) {
            times[i] = frameTimes.get(i);
            sum += times[i];
            if (times[i] > 30f) over30++;   // classic "stutter" frames
            if (times[i] > 50f) over50++;   // visible hitches (~20 fps or worse)
        }
        Arrays.sort(times);
        JsonObject o = new JsonObject();
        o.addProperty("segment", t);
        o.addProperty("optimizations", PLAN[t]);
        o.addProperty("frames", n);
        // For example, 6000 frames summing 30000 ms give 200 fps.
        o.addProperty("avgFps", round(1000.0 * n / sum));
        o.addProperty("p50Ms", round(times[n / 2]));
        // Nearest-rank percentile. n = 6000 gives index ceil(5940) - 1 = 5939. Math.min keeps the
        // index in range.
        o.addProperty("p99Ms", round(times[Math.min(n - 1, (int) Math.ceil(n * 0.99) - 1)]));
        o.addProperty("p999Ms", round(times[Math.min(n - 1, (int) Math.ceil(n * 0.999) - 1)]));
        // This is 1000 divided by the p99 frame time, not the mean fps of the slowest 1% of
        // frames.
        o.addProperty("low1Fps", round(1000.0 / times[Math.min(n - 1, (int) Math.ceil(n * 0.99) - 1)]));
        o.addProperty("maxMs", round(times[n - 1]));
        o.addProperty("over30", over30);
        o.addProperty("over50", over50);
        o.addProperty("avgSections", sectionSamples == 0 ? 0 : Math.round((double) sectionSum / sectionSamples));
        o.addProperty("throttledPct", round(100.0 * throttled / n));
        o.addProperty("unfocusedPct", round(100.0 * unfocused / n));
        // Valid only with no throttled frame and unfocused frames under 1% of n.
        o.addProperty("valid", throttled == 0 && unfocused * 100 < n);
        results.add(o);
    }

    private static double round(double v) {
        // Two decimals, for example 16.6666 becomes 16.67.
        return Math.round(v * 100.0) / 100.0;
    }

    private static void finish(Minecraft mc) {
        // Set first so a throw further down can't make tick() call finish() again, and active()
        // turns false.
        finished = true;
        // restore the player's keys and settings before anything that can fail
        mc.options.keyUp.setDown(false);
        mc.options.keySprint.setDown(false);
        mc.options.keyJump.setDown(false);
        mc.options.renderDistance().set(userRd);
        mc.options.framerateLimit().set(userFps);
        mc.options.enableVsync().set(userVsync);
        mc.options.inactivityFpsLimit().set(userInactive);
        ModuleManager.PERFORMANCE.setEnabled(userPerf);

        JsonObject root = new JsonObject();
        root.add("segments", results);
        root.add("summary", summary());
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try {
            // Replaces any existing bench.json. A relative DIR resolves against the working
            // directory.
            Files.writeString(Path.of(DIR, "bench.json"),
                    gson.toJson(root), StandardCharsets.UTF_8);
            JusticeLog.info("Bench: done, wrote bench.json");
        } catch (IOException e) {
            // A failed write is only logged. The player's settings are already restored by this
            // point.
            JusticeLog.warn("Bench: couldn't write the result: " + e.getMessage());
        }
    }

    private static JsonObject summary() {
        JsonObject s = new JsonObject();
        // Each arm averages per-segment values over valid segments; frames are not pooled. An arm
        // with no valid segment is left out of the summary.
        for (boolean b : new boolean[]{false, true}) {
            double fps = 0, p999 = 0, max = 0, over30 = 0, over50 = 0, low1 = 0;
            int cnt = 0;
            for (JsonElement el : results) {
                JsonObject o = el.getAsJsonObject();
                if (o.get("optimizations").getAsBoolean() != b || !o.get("valid").getAsBoolean()) continue;
                fps += o.get("avgFps").getAsDouble();
                low1 += o.get("low1Fps").getAsDouble();
                p999 += o.get("p999Ms").getAsDouble();
                max += o.get("maxMs").getAsDouble();
                over30 += o.get("over30").getAsInt();
                over50 += o.get("over50").getAsInt();
                cnt++;
            }
            if (cnt == 0) continue;
            JsonObject arm = new JsonObject();
            arm.addProperty("avgFps", round(fps / cnt));
            arm.addProperty("low1Fps", round(low1 / cnt));
            arm.addProperty("p999Ms", round(p999 / cnt));
            arm.addProperty("maxMs", round(max / cnt));
            arm.addProperty("over30PerSegment", round(over30 / cnt));
            arm.addProperty("over50PerSegment", round(over50 / cnt));
            arm.addProperty("validSegments", cnt);
            s.add(b ? "optimizationsOn" : "optimizationsOff", arm);
        }
        return s;
    }
}
