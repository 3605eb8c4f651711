package cz.landetix.mod.core;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/** The mod's log lines on the game's console; callers put their own context in the message. */
public final class JusticeLog {
    private JusticeLog() {}

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    public static void info(String message) { log("INFO", message); }

    public static void warn(String message) { log("WARN", message); }

    private static synchronized void log(String level, String message) {
        System.out.println("[" + LocalTime.now().format(TIME) + "] [" + Thread.currentThread().getName() + "/"
                + level + "] (justicemod) " + message);
    }
}
