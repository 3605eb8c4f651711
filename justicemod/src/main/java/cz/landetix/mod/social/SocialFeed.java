/*
 * Mirrors the signed-in user's launcher social state (friends, chat history, unread counts, party,
 * modpack installs) in static fields and queues toasts for incoming events. A daemon thread
 * started by start runs run, which loads /state, the friends list and /party, then long-polls
 * /events after the last seen sequence number and passes each event to handle. The render thread
 * reads immutable lists published through volatile fields, or copies taken under each map's own
 * lock. Write-side calls go through Bridge.async, and their callbacks update history, party, pack
 * state or error when the launcher answers. Friend records get their unread counts only in
 * rebuildFriends, which merges the unread map into a fresh sorted list.
 */
package cz.landetix.mod.social;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.core.JusticeLog;
import cz.landetix.mod.ui.FriendsScreen;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps an in-memory copy of your Social state by following the launcher's
 * event stream. One background thread long-polls the bridge; the render thread
 * only reads the latest snapshot.
 *
 * It also queues a toast for new messages, invites and similar events.
 */
public final class SocialFeed {
  private SocialFeed() {}

  /**
   * The unread field is a snapshot copied from the unread map by rebuildFriends; refreshFriends
   * builds records with 0 as a placeholder.
   */
  public record Friend(String uuid, String name, boolean online, String presence, String server, int unread) {}

  public record Msg(long id, String from, String kind, String body, JsonObject meta, long created) {}

  public record Toast(String title, String text, String hint, long shownAt) {}

  /**
   * Written by the feed thread and read by the render thread, so these are volatile rather than
   * locked.
   */
  public static volatile boolean signedIn;
  public static volatile String me = "";
  public static volatile String myName = "";
  public static volatile String hostingWorld; // id of the world you're hosting, if any
  public static volatile String error; // last bridge problem, if any

  /**
   * Always replaced by an immutable list and never mutated, so readers can iterate it without a
   * lock.
   */
  private static volatile List<Friend> friends = List.of();

  /**
   * Keyed by the other person's uuid and guarded by synchronizing on the map itself.
   */
  private static final Map<String, List<Msg>> history = new HashMap<>();
  /**
   * Guarded by its own lock: handle adds 1 per unseen message, refreshFriends raises counts to the
   * launcher's value, and open removes the entry.
   */
  private static final Map<String, Integer> unread = new HashMap<>();

  /**
   * The head is the toast currently on screen; toast() caps the queue at five.
   */
  private static final Deque<Toast> toasts = new ArrayDeque<>();

  public static volatile JsonObject party;
  private static volatile List<JsonObject> partyInvites = List.of();
  /**
   * The last party-warp event as received; cleared when a party event reports no party.
   */
  public static volatile JsonObject partyWarp;

  /** pack name -> install state: "installing" | "done" | error message */
  private static final Map<String, String> packs = new HashMap<>();

  /**
   * Event cursor, touched only by the feed thread; it survives reconnects in run, so polling
   * resumes after the last event seen.
   */
  private static long seq;
  private static Thread thread;

  /** Start the listener (idempotent). No-ops if the launcher isn't running. */
  public static synchronized void start() {
    // Synchronized so concurrent callers cannot start two threads; when the bridge is unavailable,
    // thread stays null.
    if (thread != null || !Bridge.available()) return;
    thread = new Thread(SocialFeed::run, "justice-social");
    // Daemon, so this thread never keeps the JVM alive on exit.
    thread.setDaemon(true);
    thread.start();
  }

  // ---- read side (render thread) ----

  public static List<Friend> friends() {
    return friends;
  }

  public static int totalUnread() {
    synchronized (unread) {
      return unread.values().stream().mapToInt(Integer::intValue).sum();
    }
  }

  public static List<Msg> history(String uuid) {
    synchronized (history) {
      // A copy, so the caller can iterate while the feed thread appends to the stored list.
      return new ArrayList<>(history.getOrDefault(uuid, List.of()));
    }
  }

  public static Toast currentToast() {
    synchronized (toasts) {
      // A queued toast (shownAt 0) has not been drawn yet, so it has not expired.
      while (!toasts.isEmpty() && toasts.peekFirst().shownAt() != 0
          && System.currentTimeMillis() - toasts.peekFirst().shownAt() > 5_000) {
        // Example: a toast stamped at 10_000 ms stays through 15_000 and is dropped by the first
        // call after that; the next toast then gets its own five seconds.
        toasts.pollFirst();
      }
      Toast t = toasts.peekFirst();
      // stamp the display time on first draw
      if (t != null && t.shownAt() == 0) {
        // Toast is an immutable record, so stamping means replacing the head with a new instance.
        toasts.pollFirst();
        t = new Toast(t.title(), t.text(), t.hint(), System.currentTimeMillis());
        toasts.addFirst(t);
      }
      return t;
    }
  }

  private static void toast(String title, String text) {
    toast(title, text, "U = open chat");
  }

  private static void toast(String title, String text, String hint) {
    synchronized (toasts) {
      // When five toasts are already waiting, a new one is dropped silently.
      if (toasts.size() < 5) toasts.addLast(new Toast(title, text, hint, 0));
    }
  }

  // ---- party ----

  public static List<JsonObject> partyInvites() { return partyInvites; }

  public static boolean partyLeader() {
    // Read once into a local so a concurrent swap of party cannot change it between the null check
    // and the lookup.
    var p = party;
    return p != null && me.equals(p.get("leader").getAsString());
  }

  public static void acceptParty(String id) { partyCall("/party/accept", id); }
  public static void declineParty(String id) { partyCall("/party/decline", id); }
  public static void leaveParty() { partyCall("/party/leave", null); }

  public static void warpParty() {
    Bridge.async(() -> Bridge.post("/party/warp", new JsonObject())).whenComplete((r, e) -> {
      if (e != null) error = rootMessage(e); else toast("Party", "Your party got the invite to join you", "");
    });
  }

  private static void partyCall(String path, String id) {
    var b = new JsonObject();
    if (id != null) b.addProperty("id", id);
    // The party is refreshed even after a failure, so the screen shows the launcher's actual party
    // either way.
    Bridge.async(() -> Bridge.post(path, b)).whenComplete((r, e) -> {
      if (e != null) error = rootMessage(e);
      refreshPartyAsync();
    });
  }

  /** The message of the actual failure, without the wrappers around it. */
  private static String rootMessage(Throwable e) {
    while (e.getCause() != null && e.getCause() != e) e = e.getCause();
    // Example: a CompletionException wrapping the RuntimeException from Bridge.async, which wraps
    // Exception("Justice Client isn't running"), yields that last message.
    return e.getMessage();
  }

  private static void refreshPartyAsync() {
    // No failure handler: a failed fetch leaves party and invites as they were.
    Bridge.async(() -> Bridge.get("/party", Duration.ofSeconds(10)))
        .thenAccept(SocialFeed::setParty);
  }

  private static void setParty(JsonObject r) {
    // A JSON null party means not in a party.
    party = r.get("party").isJsonObject() ? r.getAsJsonObject("party") : null;
    var inv = new ArrayList<JsonObject>();
    if (r.has("invites")) for (var e : r.getAsJsonArray("invites")) inv.add(e.getAsJsonObject());
    partyInvites = List.copyOf(inv);
  }

  public static String partyLeaderName(JsonObject p) {
    // Returns "?" when the leader's uuid is not among the members.
    String leader = p.get("leader").getAsString();
    for (var e : p.getAsJsonArray("members")) {
      var u = e.getAsJsonObject();
      if (u.get("uuid").getAsString().equals(leader)) return u.get("name").getAsString();
    }
    return "?";
  }

  // ---- launcher modpacks ----

  /** Install state of a modpack, by pack name; null if none. */
  public static String packState(String name) {
    synchronized (packs) { return packs.get(name); }
  }

  public static void installPack(String name, String code) {
    // Marked before the request so the screen shows the install at once; "done" is set only by the
    // pack-installed event in handle.
    synchronized (packs) { packs.put(name, "installing"); }
    var b = new JsonObject();
    b.addProperty("name", name);
    b.addProperty("code", code);
    Bridge.async(() -> Bridge.post("/pack/install", b)).exceptionally(e -> {
      synchronized (packs) { packs.put(name, rootMessage(e)); }
      return null;
    });
  }

  // ---- write side (render thread) ----

  public static void open(String uuid) {
    synchronized (unread) {
      // Clearing before the rebuild makes the friend's badge drop to 0 immediately.
      unread.remove(uuid);
    }
    // Read and rebuilt under the lock, so a newer list the feed thread publishes meanwhile stays.
    synchronized (SocialFeed.class) { rebuildFriends(friends); }
    // Fetches this friend's full history in the background; a failed fetch leaves the stored
    // history unchanged.
    Bridge.async(() -> Bridge.get("/messages/" + uuid, Duration.ofSeconds(10)))
        .thenAccept(o -> {
          List<Msg> list = new ArrayList<>();
          for (var e : o.getAsJsonArray("messages")) {
            list.add(msg(e.getAsJsonObject()));
          }
          synchronized (history) {
            // Replaces the stored history for this friend with the launcher's full list, keeping
            // messages newer than it that the feed thread added while the fetch was in flight.
            long last = list.isEmpty() ? 0 : list.get(list.size() - 1).id();
            // Example: fetched ids 1 to 40 while the feed thread already stored 41, so the stored
            // list becomes 1 to 41; an empty fetch gives last 0 and keeps every stored message.
            for (Msg m : history.getOrDefault(uuid, List.of())) if (m.id() > last) list.add(m);
            history.put(uuid, list);
          }
        });
  }

  public static void send(String to, String text) {
    JsonObject b = new JsonObject();
    b.addProperty("to", to);
    b.addProperty("body", text);
    // Only failures are handled here; nothing is added to history by this call.
    Bridge.async(() -> Bridge.post("/send", b)).exceptionally(e -> {
      error = rootMessage(e);
      return null;
    });
  }

  private static Msg msg(JsonObject m) {
    // A missing or non-object meta becomes an empty object, so readers never get null.
    var meta = m.has("meta") && m.get("meta").isJsonObject() ? m.getAsJsonObject("meta") : new JsonObject();
    return new Msg(
        m.get("id").getAsLong(),
        m.get("from").getAsString(),
        m.get("kind").getAsString(),
        m.get("body").getAsString(),
        meta,
        m.get("created").getAsLong());
  }

  // ---- the loop ----

  private static void run() {
    // Seconds to wait after a failure; doubles each time up to 30, so 2, 4, 8, 16, 30, 30.
    int backoff = 2;
    while (true) {
      try {
        JsonObject st = Bridge.get("/state", Duration.ofSeconds(5));
        signedIn = st.get("signedIn").getAsBoolean();
        if (signedIn) {
          me = st.get("uuid").getAsString();
          myName = st.get("name").getAsString();
          // A JSON null world means you are not hosting one.
          hostingWorld = st.get("world").isJsonNull() ? null : st.getAsJsonObject("world").get("id").getAsString();
          refreshFriends();
          setParty(Bridge.get("/party", Duration.ofSeconds(10)));
        }
        error = null;
        // A successful initial sync resets the wait to its shortest.
        backoff = 2;

        while (true) {
          // Long poll: the launcher answers with the events after seq and the new seq, which the
          // next poll passes back.
          JsonObject r = Bridge.get("/events?after=" + seq, Duration.ofSeconds(30));
          seq = r.get("seq").getAsLong();
          for (var e : r.getAsJsonArray("events")) {
            handle(e.getAsJsonObject());
          }
        }
      } catch (Exception e) {
        // Any failure, a poll timeout included, leaves the inner loop, and after the wait the
        // outer loop redoes the full state sync before polling again.
        error = e.getMessage();
        JusticeLog.warn("Justice social feed: " + e.getMessage());
        try {
          Thread.sleep(backoff * 1000L);
        } catch (InterruptedException ie) {
          // An interrupt ends the thread for good; thread stays set, so start will not launch
          // another.
          return;
        }
        backoff = Math.min(backoff * 2, 30);
      }
    }
  }

  private static void handle(JsonObject ev) throws Exception {
    switch (ev.get("type").getAsString()) {
      case "message" -> {
        Msg m = msg(ev.getAsJsonObject("message"));
        // keyed by the person on the other end, whichever way the message went
        String other = m.from().equals(me) ? ev.getAsJsonObject("message").get("to").getAsString() : m.from();
        synchronized (history) {
          history.computeIfAbsent(other, k -> new ArrayList<>()).add(m);
        }
        if (!m.from().equals(me)) {
          // don't count (or toast) a chat you've got on screen right now
          boolean openNow = Platform.screen() instanceof FriendsScreen fs
              && other.equals(fs.selected());
          if (!openNow) {
            synchronized (unread) {
              unread.merge(other, 1, Integer::sum);
            }
          }
          // The name comes from the current friends list; a sender who isn't a friend shows as
          // "?".
          String name = nameOf(other);
          String text = switch (m.kind()) {
            case "world" -> "Invites you to the world “" + m.body() + "”";
            case "invite" -> "Invites you to play";
            case "clip" -> "Sent a clip";
            case "pack" -> "Sent a modpack";
            default -> m.body();
          };
          if (!openNow) toast(name, text);
        }
        // Runs for sent messages too; it republishes the list with the current unread counts.
        rebuildFriends(friends); // refresh unread counts
      }
      case "presence" -> {
        String uuid = ev.get("uuid").getAsString();
        // Checked before refreshFriends replaces the list, so only an offline-to-online change
        // raises a toast.
        boolean wasOnline = friends.stream().anyMatch(f -> f.uuid().equals(uuid) && f.online());
        refreshFriends();
        if (!wasOnline && ev.get("online").getAsBoolean()) {
          toast(nameOf(uuid), "is online", "");
        }
      }
      case "friend-accepted", "friend-removed" -> refreshFriends();
      case "party" -> {
        // Takes the party from the event at once; the async refresh then also brings the invites
        // up to date.
        party = ev.get("party").isJsonObject() ? ev.getAsJsonObject("party") : null;
        if (party == null) partyWarp = null;
        refreshPartyAsync();
      }
      case "party-invite" -> {
        toast(ev.getAsJsonObject("from").get("name").getAsString(), "Invited you to a party", "U = answer");
        refreshPartyAsync();
      }
      case "party-warp" -> {
        partyWarp = ev;
        var t = ev.getAsJsonObject("target");
        // A world target shows its name; any other kind shows its address.
        String where = "world".equals(t.get("kind").getAsString())
            ? "the world “" + t.get("name").getAsString() + "”"
            : t.get("address").getAsString();
        toast("Party · " + ev.getAsJsonObject("from").get("name").getAsString(), "Join me on " + where, "U = join");
      }
      case "friend-request" -> {
        toast(ev.getAsJsonObject("from").get("name").getAsString(), "Wants to be friends (accept in the launcher)");
        refreshFriends();
      }
      case "pack-installed" -> {
        boolean ok = ev.get("ok").getAsBoolean();
        String name = ev.get("name").getAsString();
        synchronized (packs) {
          // Stored by pack name, where installPack and packState keep it. A failed install with a
          // null error is recorded as "?".
          packs.put(name, ok ? "done" : ev.get("error").isJsonNull() ? "?" : ev.get("error").getAsString());
        }
        toast(name, ok ? "Modpack installed — find it in the launcher" : "Couldn't install the modpack");
      }
      case "signed-out" -> {
        signedIn = false;
        party = null;
        // Friends, history and unread counts are left as they were.
        partyInvites = List.of();
      }
      case "connected", "signed-in" -> {
        // A failure here propagates out of handle and ends the inner loop, so run's backoff and
        // full resync follow.
        JsonObject st = Bridge.get("/state", Duration.ofSeconds(5));
        signedIn = st.get("signedIn").getAsBoolean();
        if (signedIn) {
          me = st.get("uuid").getAsString();
          myName = st.get("name").getAsString();
          refreshFriends();
          setParty(Bridge.get("/party", Duration.ofSeconds(10)));
        }
      }
      default -> {}
    }
  }

  private static String nameOf(String uuid) {
    for (Friend f : friends) {
      if (f.uuid().equals(uuid)) return f.name();
    }
    return "?";
  }

  private static void refreshFriends() throws Exception {
    JsonObject f = Bridge.get("/friends", Duration.ofSeconds(10));
    List<Friend> list = new ArrayList<>();
    JsonArray arr = f.getAsJsonArray("friends");
    for (JsonElement e : arr) {
      var u = e.getAsJsonObject();
      String uuid = u.get("uuid").getAsString();
      int serverUnread = u.has("unread") ? u.get("unread").getAsInt() : 0;
      synchronized (unread) {
        // Merged with max, so repeated refreshes never add the launcher's count twice and never
        // lower a local count: local 3 with launcher 2 stays 3, local 1 with launcher 4 becomes 4;
        // a launcher count of 0 leaves the local count alone.
        if (serverUnread > 0) unread.merge(uuid, serverUnread, Math::max);
      }
      list.add(new Friend(uuid, u.get("name").getAsString(), u.get("online").getAsBoolean(), presence(u), server(u), 0));
    }
    rebuildFriends(list);
  }

  /**
   * Synchronized on the class, the same lock open holds, so open's read-and-rebuild cannot
   * interleave with a publish from the feed thread.
   */
  private static synchronized void rebuildFriends(List<Friend> base) {
    List<Friend> out = new ArrayList<>();
    synchronized (unread) {
      for (Friend f : base) {
        out.add(new Friend(f.uuid(), f.name(), f.online(), f.presence(), f.server(),
            unread.getOrDefault(f.uuid(), 0)));
      }
    }
    // Online friends first, then by name ignoring case: online "bob" sorts before offline "Alice",
    // and "alice" before "Bob".
    out.sort((a, b) -> {
      if (a.online() != b.online()) return a.online() ? -1 : 1;
      return a.name().compareToIgnoreCase(b.name());
    });
    friends = List.copyOf(out);
  }

  /** The server they're playing on — null unless they're online and playing on one. */
  private static String server(JsonObject u) {
    var p = u.get("presence");
    if (!u.get("online").getAsBoolean() || p == null || !p.isJsonObject()) return null;
    var o = p.getAsJsonObject();
    // A missing state counts as not playing.
    if (!"playing".equals(o.has("state") ? o.get("state").getAsString() : "")) return null;
    if (!o.has("server") || o.get("server").isJsonNull()) return null;
    return o.get("server").getAsString();
  }

  private static String presence(JsonObject u) {
    if (!u.get("online").getAsBoolean()) return "Offline";
    var p = u.get("presence");
    if (p == null || !p.isJsonObject()) return "In the launcher";
    var o = p.getAsJsonObject();
    if (!"playing".equals(o.has("state") ? o.get("state").getAsString() : "")) return "In the launcher";
    // Example result: "Playing Minecraft · play.host" for a playing friend on server play.host
    // with no instance field.
    String inst = o.has("instance") ? o.get("instance").getAsString() : "Minecraft";
    String server = o.has("server") && !o.get("server").isJsonNull() ? o.get("server").getAsString() : null;
    return "Playing " + inst + (server != null ? " · " + server : "");
  }
}
