package cz.landetix.mod.core;

import java.util.ArrayDeque;
import java.util.Deque;

/** Mouse presses of the last second, for the CPS readouts: button 0 is left, 1 is right. */
public final class ClickTracker {
    private ClickTracker() {}

    private static final long WINDOW_MS = 1000;
    private static final Deque<Long> LEFT = new ArrayDeque<>();
    private static final Deque<Long> RIGHT = new ArrayDeque<>();

    public static synchronized void click(int button) {
        // Other buttons (middle, side) are not counted.
        if (button == 0) LEFT.addLast(System.currentTimeMillis());
        else if (button == 1) RIGHT.addLast(System.currentTimeMillis());
    }

    public static synchronized int left() { return count(LEFT); }

    public static synchronized int right() { return count(RIGHT); }

    private static int count(Deque<Long> presses) {
        long now = System.currentTimeMillis();
        while (!presses.isEmpty() && now - presses.peekFirst() >= WINDOW_MS) presses.pollFirst();
        return presses.size();
    }
}
