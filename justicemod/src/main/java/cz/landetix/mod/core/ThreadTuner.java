package cz.landetix.mod.core;

import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.module.impl.PerformanceModule;

/**
 * Smart threads: raises the render thread's priority and lowers known background threads.
 * When switched off, the touched threads go back to normal priority (5).
 * Priorities are only a hint to the OS scheduler.
 */
public final class ThreadTuner {

    private ThreadTuner() {
    }

    public static final int RENDER = 7;
    public static final int BACKGROUND = 4;
    public static final int NORMAL = 5;

    private static long nextRun;
    /**
     * True while the threads carry our priorities. It lets a later switch-off restore them once.
     */
    private static boolean applied;

    /**
     * Call regularly; does the work at most every four seconds.
     */
    public static void tick() {
        long now = System.currentTimeMillis();
        if (now < nextRun) return;
        nextRun = now + 4000; // new threads show up over time

        PerformanceModule m = ModuleManager.PERFORMANCE;
        boolean on = m != null && m.enabled() && m.smartThreads();
        if (!on && !applied) return; // never touch a thread we never prioritized

        apply(on);
        // After one restore pass applied is false, so later ticks with the feature off do nothing.
        applied = on;
    }

    private static void apply(boolean on) {
        // We walk the entire ThreadGroup tree from the root group.
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) root = root.getParent();

        // Threads can start between activeCount and enumerate, and enumerate drops any that don't
        // fit. The 16 spare slots cover that, and late threads are caught on the next run.
        Thread[] all = new Thread[root.activeCount() + 16];
        int n = root.enumerate(all, true);
        for (int i = 0; i < n; i++) {
            Thread t = all[i];
            if (t == null || !t.isAlive()) continue;
            int want = priorityFor(t.getName(), on);
            // Skips threads already at the wanted priority, so reruns don't reset them again.
            if (want > 0 && t.getPriority() != want) {
                try {
                    // setPriority silently caps the value at the thread group's maximum priority.
                    t.setPriority(want);
                } catch (SecurityException | IllegalArgumentException ignored) {
                    // not allowed to change this thread
                }
            }
        }
    }

    /**
     * Priority for a thread by its name; 0 means leave it alone.
     */
    static int priorityFor(String name, boolean on) {
        // The render thread needs an exact name match. The background threads below match by
        // prefix.
        if (name.equals("Render thread")) {
            return on ? RENDER : NORMAL;
        }
        if (name.startsWith("Worker-Main-")
                || name.startsWith("IO-Worker-")
                || name.startsWith("Download-")
                || name.startsWith("Chunk Render Task Executor") // Sodium
                || name.startsWith("Sodium")
                || name.startsWith("C2ME")
                || name.startsWith("Server-Worker-")
                || name.startsWith("Lighting")) {
            // Switching off sets 5 whatever priority the thread began with.
            return on ? BACKGROUND : NORMAL;
        }
        return 0;
    }
}
