package cz.landetix.mod.core;

import com.google.gson.JsonObject;

import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.social.Bridge;

import java.time.Duration;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Global media control through the launcher bridge. The current track is polled; control
 * commands send play-pause / next / previous.
 */
public final class Music {
    private Music() {}

    /** now-playing snapshot, refreshed ~once a second from the bridge */
    public static volatile String title = "", artist = "", source = "";
    /**
     * Seconds: livePosition adds elapsed milliseconds / 1000 to position.
     */
    public static volatile double position, duration;
    public static volatile boolean playing, canSeek;
    /**
     * Wall-clock ms when position was last set. It is the base for extrapolation.
     */
    public static volatile long at;
    /** Wall-clock time of the last poll request; reset to 0 to force the next poll. */
    private static volatile long lastPoll;
    /**
     * Blocks overlapping requests. It is cleared on every completion, success or failure.
     */
    private static volatile boolean busy;

    public static boolean known() { return !title.isEmpty(); }

    /** Live position: the snapshot extrapolated while playing, clamped to the track length. */
    public static double livePosition() {
        // Example: position 30 and playing, snapshot taken 2500 ms ago, gives 32.5. With duration
        // 31 it is clamped to 31. A duration of 0 is left unclamped.
        double p = position + (playing ? (System.currentTimeMillis() - at) / 1000.0 : 0);
        return duration > 0 ? Math.min(duration, p) : p;
    }

    /** Requests a fresh snapshot at most once a second; a no-op unless the bridge is up. */
    public static void poll() {
        long now = System.currentTimeMillis();
        if (busy || now - lastPoll < 1000 || !Bridge.available()) return;
        // Stamped before the request, so the one-second gap counts from when the request was sent.
        lastPoll = now;
        busy = true;
        Bridge.async(() -> Bridge.get("/media", Duration.ofSeconds(3)))
            .whenComplete((o, err) -> {
                busy = false;
                // On failure the previous snapshot stays as it was.
                if (err != null || o == null) return;
                read(o);
            });
    }

    private static void read(JsonObject o) {
        title = str(o, "title");
        artist = str(o, "artist");
        source = str(o, "source");
        position = num(o, "position");
        duration = num(o, "duration");
        playing = o.has("playing") && o.get("playing").getAsBoolean();
        canSeek = o.has("canSeek") && o.get("canSeek").getAsBoolean();
        at = System.currentTimeMillis();
    }

    /** playPause / next / previous */
    public static void command(String cmd) {
        if (!Bridge.available()) { say("§cJustice Client isn't running"); return; }
        // Optimistic pause flip: the play button follows the press immediately. The next poll
        // (forced by resetting lastPoll below) corrects it if the source disagrees.
        if (cmd.equals("playPause")) { position = livePosition(); at = System.currentTimeMillis(); playing = !playing; }
        JsonObject body = new JsonObject();
        body.addProperty("command", cmd);
        Bridge.async(() -> Bridge.post("/media/command", body))
            .whenComplete((o, err) -> { lastPoll = 0; if (err != null) say("§c" + (err.getCause() != null ? err.getCause().getMessage() : err.getMessage())); });
    }

    /** concise transient message on the player's HUD action bar */
    public static void say(String text) {
        Minecraft mc = Minecraft.getInstance();
        // Queued through mc.execute to the client thread, since callers include async completions.
        // The player is checked there, at run time.
        mc.execute(() -> {
            if (mc.player != null) Platform.actionBar(Component.literal(text));
        });
    }

    /**
     * A missing key or a JSON null reads as "" or 0.
     */
    private static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }
    private static double num(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0; }
}
