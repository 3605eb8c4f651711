package cz.landetix.mod.core;

import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.module.impl.PerformanceModule;

import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;

/**
 * Frame timing statistics and the spike log, both fed once per frame.
 */
public final class PerfMonitor {

    /** How many frames we remember. */
    public static final int HISTORY = 240;

    private PerfMonitor() {
    }

    /** A ring of the last frames' lengths, in milliseconds. */
    private static final float[] frames = new float[HISTORY];
    /**
     * head is the next slot to write and wraps at HISTORY. count is how many slots hold a frame,
     * at most HISTORY.
     */
    private static int head, count;
    /**
     * nanoTime of the previous frame call. 0 means there has been no call yet.
     */
    private static long last;
    private static long frameNo;

    /** Recomputed about four times a second, so the HUD doesn't read a percentile per frame. */
    private static volatile Stats stats = new Stats(0, 0, 0, 0f, 0);
    private static long statsAt;

    // Optional consumer of every recorded frame length.
    private static volatile FrameSink sink;
    // Number of frames that went over the spike threshold.
    public static volatile int spikes;
    private static long lastSpikeLogged;
    private static long lastGcCount, lastGcMs;

    private static Path logFile;

    /** Called once per frame. */
    public static void frame() {
        frameNo++;
        Culling.endFrame();
        long now = System.nanoTime();
        long prev = last;
        last = now;
        // The first call has nothing to measure against, so it only stores the timestamp.
        if (prev == 0) return;
        // Converts nanoseconds to milliseconds, e.g. 16,666,667 ns gives 16.67 ms.
        float ms = (now - prev) / 1_000_000f;
        if (ms > 2000) return; // a one-off stall such as loading, not a frame
        // A dropped stall never reaches the history, the sink or the spike count.
        frames[head] = ms;
        // Once 240 frames are in, each new frame overwrites the oldest.
        head = (head + 1) % HISTORY;
        if (count < HISTORY) count++;
        // Reads the volatile field once, so a setSink(null) between the check and the call can't
        // cause a null call.
        FrameSink s = sink;
        if (s != null) s.frame(ms);
        if (ms >= spikeMs()) onSpike(ms);
        // 250,000,000 ns is 250 ms, which gives about four recomputes a second.
        if (now - statsAt > 250_000_000L) {
            statsAt = now;
            stats = compute();
        }
    }

    /** Receives each recorded frame's length in milliseconds. */
    public interface FrameSink {
        void frame(float ms);
    }

    /** Sets the frame consumer. */
    public static void setSink(FrameSink s) { sink = s; }

    /** Number of frames seen so far. */
    public static long frameNo() {
        return frameNo;
    }

    public record Stats(int avgFps, int lowFps, int worstFps, float worstMs, int spikes) {
    }

    public static Stats stats() {
        return stats;
    }

    /** The last frames, for the graph to draw. */
    public static float[] recent(int n) {
        n = Math.min(n, count);
        float[] out = new float[n];
        for (int i = 0; i < n; i++) {
            // Returns oldest first. With head=5 and n=3 it reads slots 2, 3 and 4. With head=1 and
            // n=3, floorMod wraps this to 238, 239 and 0.
            out[i] = frames[Math.floorMod(head - n + i, HISTORY)];
        }
        return out;
    }

    private static Stats compute() {
        int n = count;
        // Under 10 frames only the spike count is reported and all rates are 0.
        if (n < 10) return new Stats(0, 0, 0, 0f, spikes);
        // The ring fills from slot 0, so before it is full the first count slots are exactly the
        // recorded frames.
        float[] sorted = Arrays.copyOf(frames, n);
        Arrays.sort(sorted);
        double sum = 0;
        for (float f : sorted) sum += f;
        float avgMs = (float) (sum / n);
        // Nearest-rank 99th percentile. With n=240, ceil(237.6)=238 gives index 237, the fourth
        // slowest frame. With n=10 it is the worst frame.
        float p99 = sorted[Math.min(n - 1, (int) Math.ceil(n * 0.99) - 1)];
        float worst = sorted[n - 1];
        // Each rate is 1000 divided by a frame time. The low rate comes from the 99th-percentile
        // frame, not from an average.
        return new Stats(Math.round(1000f / avgMs), Math.round(1000f / p99),
                Math.round(1000f / worst), worst, spikes);
    }

    private static float spikeMs() {
        PerformanceModule m = ModuleManager.PERFORMANCE;
        // Without the module, 50 ms counts as a spike.
        return m == null ? 50f : m.spikeMs();
    }

    // Counts a spike and, if enabled, logs it with some context.

    private static void onSpike(float ms) {
        // The spike is counted even when logging is off or the line is throttled.
        spikes++;
        PerformanceModule m = ModuleManager.PERFORMANCE;
        if (m == null || !m.logSpikes()) return;
        long now = System.currentTimeMillis();
        if (now - lastSpikeLogged < 400) return; // one line per event
        lastSpikeLogged = now;

        long gcCount = 0, gcMs = 0;
        for (GarbageCollectorMXBean gc : gcBeans()) {
            // A collector can report -1 when the value is undefined, so negatives are clamped to
            // 0.
            gcCount += Math.max(0, gc.getCollectionCount());
            gcMs += Math.max(0, gc.getCollectionTime());
        }
        Runtime rt = Runtime.getRuntime();
        // Shifting right by 20 turns bytes into MiB, e.g. 1,073,741,824 becomes 1024.
        long used = (rt.totalMemory() - rt.freeMemory()) >> 20;
        long committed = rt.totalMemory() >> 20;
        long max = rt.maxMemory() >> 20;

        // Context of the moment: GC activity, heap, which screen was up, whether the window
        // was focused.
        Minecraft mc = Minecraft.getInstance();
        // Locale.ROOT keeps '.' as the decimal point. The gc figures are deltas since the last
        // logged line. The first line reports totals since JVM start, because both baselines start
        // at 0.
        String line = String.format(Locale.ROOT,
                "%tT  %.1f ms  gc:+%d (%d ms)  heap %d/%d MB (max %d)  window:%s  screen:%s  threads:%d%n",
                new Date(now), ms, gcCount - lastGcCount, gcMs - lastGcMs,
                used, committed, max, mc.isWindowActive() ? "focused" : "background",
                Platform.screen() == null
                        ? "none" : Platform.screen().getClass().getSimpleName(),
                Thread.activeCount());
        // Baselines move only when a line is written, so GC during throttled spikes shows up in
        // the next line.
        lastGcCount = gcCount;
        lastGcMs = gcMs;
        write(line);
    }

    private static List<GarbageCollectorMXBean> gcBeans() {
        return ManagementFactory.getGarbageCollectorMXBeans();
    }

    private static void write(String line) {
        try {
            // If directory creation fails, logFile stays null and the next spike retries the whole
            // setup.
            if (logFile == null) {
                Path dir = Loader.gameDir().resolve("logs");
                Files.createDirectories(dir);
                logFile = dir.resolve("justice-perf.log");
            }
            // Start over once the log passes 512 KB.
            if (Files.exists(logFile) && Files.size(logFile) > 512 * 1024) {
                // The size is checked before appending, so the file can end up one line over 512
                // KB. APPEND with CREATE then starts a new file.
                Files.deleteIfExists(logFile);
            }
            Files.writeString(logFile, line, StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            // A failed write only warns. The spike stays counted and the next spike tries again.
            JusticeLog.warn("Couldn't write the perf log: " + e.getMessage());
        }
    }
}
