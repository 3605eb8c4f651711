package cz.landetix.mod.social;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cz.landetix.mod.core.CombatTracker;
import cz.landetix.mod.core.JusticeLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;

/**
 * Client-side cosmetic and stat sync over the launcher's bridge.
 *
 * One thread, two jobs:
 *   • every couple of seconds: report the server you're on to the launcher
 *     when it changes. An empty server means no multiplayer server.
 *   • about once a minute: send PvP stats from {@link CombatTracker} and
 *     refresh the cape and skin maps.
 */
public final class Sync {
  private Sync() {}

  /** uuid-without-dashes -> cape. Replaced wholesale, never mutated. */
  private static volatile Map<String, String> capes = Map.of();

  private static Thread thread;

  /** Start the sync thread (idempotent). No-ops if the launcher isn't running. */
  public static synchronized void start() {
    if (thread != null || !Bridge.available()) return;
    thread = new Thread(Sync::run, "justice-sync");
    thread.setDaemon(true);
    thread.setPriority(Thread.MIN_PRIORITY);
    thread.start();
  }

  /** Assign a cape locally; it is kept across later cape refreshes. */
  public static void testCape(UUID uuid, String cape) {
    // Copy-on-write, so readers holding the old map are never affected.
    var m = new HashMap<>(capes);
    m.put(uuid.toString().replace("-", ""), cape);
    capes = Map.copyOf(m);
    // Only the assigned cape becomes sticky; launcher capes keep following the launcher.
    var t = new HashMap<>(testCapes);
    t.put(uuid.toString().replace("-", ""), cape);
    testCapes = Map.copyOf(t);
  }

  /** Sticky capes that must survive the launcher's periodic cape refresh. */
  private static volatile Map<String, String> testCapes = Map.of();

  /** Cape currently assigned to {@code uuid}, if any. */
  public static String cape(UUID uuid) {
    var m = capes;
    return m.isEmpty() ? null : m.get(uuid.toString().replace("-", ""));
  }

  // ---- player skins ----

  /** A skin reported by the launcher; {@code hash} is taken from its URL. */
  public record Skin(String url, String hash, String file, boolean slim) {}

  /** uuid-without-dashes -> skin. Replaced wholesale each minute, never mutated. */
  private static volatile Map<String, Skin> skins = Map.of();

  /**
   * Group 1 captures the 32 hex characters stored as Skin.hash.
   */
  private static final Pattern SKIN_URL =
      Pattern.compile("https://skins\\.example/justice/u/skins/([0-9a-f]{32})\\.png");

  public static Skin skin(UUID uuid) {
    var m = skins;
    return m.isEmpty() ? null : m.get(uuid.toString().replace("-", ""));
  }

  private static void run() {
    // Starts empty, so nothing is posted until you join a server.
    String lastServer = "";
    // 0 makes the first pass run the once-a-minute work immediately.
    long nextMinute = 0;
    while (true) {
      try {
        Thread.sleep(2000);

        String server = currentServer();
        if (!server.equals(lastServer)) {
          var b = new JsonObject();
          b.addProperty("server", server);
          Bridge.post("/presence/server", b);
          // Updated only after the post succeeds, so a failed report is retried on the next pass.
          lastServer = server;
        }

        if (System.currentTimeMillis() >= nextMinute) {
          // The deadline is set before the work, so a failing call waits for the next minute
          // instead of repeating every 2 s.
          nextMinute = System.currentTimeMillis() + 60_000;
          var pvp = CombatTracker.takePvp();
          if (pvp != null) Bridge.post("/stats", pvp);
          loadCapes();
          loadSkins();
        }
      } catch (InterruptedException e) {
        return;
      } catch (Exception e) {
        // log and retry after a pause — never let it kill the loop
        JusticeLog.warn("Justice sync: " + e.getMessage());
        try {
          // After any failure the loop pauses 30 s before the next pass.
          Thread.sleep(30_000);
        } catch (InterruptedException e2) {
          return;
        }
      }
    }
  }

  /** Push pending PvP stats to the launcher now; failures are ignored. */
  public static void flush() {
    try {
      var pvp = CombatTracker.takePvp();
      if (pvp != null && Bridge.available()) Bridge.post("/stats", pvp);
    } catch (Exception ignored) {
    }
  }

  /**
   * The multiplayer server address you're on.
   * Blank when not in a world, without server data, or on a local address.
   */
  private static String currentServer() {
    Minecraft mc = Minecraft.getInstance();
    if (mc.player == null) return "";
    ServerData sd = mc.getCurrentServer();
    if (sd == null || sd.ip == null) return "";
    String ip = sd.ip.trim();
    // Loopback addresses are treated as no server, by prefix: any "127." address, "localhost…" and
    // "[::1]…".
    if (ip.startsWith("127.") || ip.startsWith("localhost") || ip.startsWith("[::1]")) return "";
    return ip;
  }

  private static void loadCapes() throws Exception {
    JsonObject o = Bridge.get("/capes", Duration.ofSeconds(10));
    var m = new HashMap<String, String>();
    for (Map.Entry<String, JsonElement> e : o.entrySet()) {
      // Non-primitive values are skipped.
      if (e.getValue().isJsonPrimitive()) m.put(e.getKey(), e.getValue().getAsString());
    }
    // Test capes override launcher capes for the same uuid.
    m.putAll(testCapes); // sticky test capes survive the launcher's refresh
    capes = Map.copyOf(m);
  }

  private static void loadSkins() {
    JsonObject o;
    try {
      o = Bridge.get("/skins", Duration.ofSeconds(10));
    } catch (Exception e) {
      return; // keep the previous skin map
    }
    var m = new HashMap<String, Skin>();
    for (Map.Entry<String, JsonElement> e : o.entrySet()) {
      if (!e.getValue().isJsonObject()) continue;
      var s = e.getValue().getAsJsonObject();
      String url = s.has("url") ? s.get("url").getAsString() : "";
      // only accept skin URLs from the expected content host
      Matcher match = SKIN_URL.matcher(url);
      // The URL must match the whole pattern. A missing url is "", which never matches, so that
      // entry is skipped.
      if (!match.matches()) continue;
      String file = s.has("file") && !s.get("file").isJsonNull() ? s.get("file").getAsString() : null;
      // slim is false when the key is absent.
      m.put(e.getKey(), new Skin(url, match.group(1), file, s.has("slim") && s.get("slim").getAsBoolean()));
    }
    // The whole map is replaced, so players missing from this response lose their skin.
    skins = Map.copyOf(m);
  }
}
