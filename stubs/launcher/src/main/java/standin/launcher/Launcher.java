// Stand-in for the desktop launcher and its local bridge (see README, "Stand-ins"): the state and endpoints the mod calls, with plain behaviour.
package standin.launcher;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The launcher the mod talks to over HTTP on 127.0.0.1: the signed-in account, friends, chat, party,
 * modpacks, the world you share, the media player, stats, capes and skins. Started before the game, it
 * writes config/justicemod-bridge.json (port, secret) and config/justicemod-launcher.json (accent,
 * streamer) into the game directory. Its console ({@link People}) stands in for the other people.
 *
 * <p>Usage: {@code Launcher [gameDir] [--name Player] [--accent #RRGGBB] [--streamer]}
 */
public final class Launcher {
    /** A friend; uuids are the offline ones of their names, as the game makes them. */
    static final class Friend {
        final String uuid, name;
        boolean online;
        String server;
        int unread;

        Friend(String name) {
            this.name = name;
            this.uuid = uuidOf(name);
        }
    }

    /** Keeps JSON nulls ("party": null), which the mod reads as such. */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final String me, myName;
    boolean signedIn = true;
    final Map<String, Friend> friends = new LinkedHashMap<>();
    final List<JsonObject> messages = new ArrayList<>();
    /** The event with seq n is events.get(n - 1). */
    private final List<JsonObject> events = new ArrayList<>();
    JsonObject party;
    final List<JsonObject> invites = new ArrayList<>();
    /** Codes of the modpacks friends sent, to the pack's name. */
    final Map<String, String> packCodes = new HashMap<>();
    final Set<String> installed = new HashSet<>();
    /** The world you share ({id, name, port}), or null. */
    JsonObject world;
    /** The server you play on, as the mod reports it ("" for none). */
    String server = "";
    /** The media player's queue: {source, seconds, artist, title}. */
    final List<String[]> tracks = new ArrayList<>();
    int track = -1;
    boolean playing;
    double position;
    long at;
    final Map<String, Integer> stats = new LinkedHashMap<>();
    final JsonObject capes = new JsonObject(), skins = new JsonObject();
    private int ids;

    final PrintStream out;
    final Path config;
    private final String secret = HexFormat.of().formatHex(new SecureRandom().generateSeed(16));
    private final HttpServer http;

    public Launcher(Path gameDir, String name, String accent, boolean streamer, PrintStream out) throws IOException {
        this.myName = name;
        this.me = uuidOf(name);
        this.out = out;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        // A long poll holds its thread, so every request gets one.
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "launcher-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        config = gameDir.resolve("config");
        Files.createDirectories(config);
        Files.writeString(config.resolve("justicemod-launcher.json"),
                "{\"accent\": \"" + accent + "\", \"streamer\": " + streamer + "}\n");
        Files.writeString(config.resolve("justicemod-bridge.json"),
                "{\"port\": " + port() + ", \"secret\": \"" + secret + "\"}\n");
    }

    public static void main(String[] args) throws IOException {
        List<String> a = List.of(args);
        Launcher l = new Launcher(Path.of(args.length > 0 && !args[0].startsWith("--") ? args[0] : "run"),
                opt(a, "--name", "Player"), opt(a, "--accent", "#E11D38"), a.contains("--streamer"), System.out);
        l.out.println("Launcher on 127.0.0.1:" + l.port() + ", signed in as " + l.myName + "; wrote " + l.config
                + "/justicemod-bridge.json. Start the game now; type help for the people's commands.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.isBlank()) l.out.println(l.console(line.trim()));
        }
        l.stop();
    }

    private static String opt(List<String> a, String name, String def) {
        int i = a.indexOf(name);
        return i >= 0 && i + 1 < a.size() ? a.get(i + 1) : def;
    }

    static String uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public int port() { return http.getAddress().getPort(); }

    /** One line of the console: what the other people do. Returns what it prints. */
    public String console(String line) { return People.act(this, line); }

    /** Closes the bridge; the discovery file goes too, so a game started later sees no launcher. */
    public void stop() throws IOException {
        http.stop(0);
        Files.deleteIfExists(config.resolve("justicemod-bridge.json"));
    }

    /** Prints what the mod did. */
    void say(String s) { out.println("mod: " + s); }

    // ---- the bridge ----

    /** A JSON object from keys and values (strings, numbers, booleans, JSON or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** An answer other than 200: the mod shows {@code error} to the user. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String res;
        try {
            if (!secret.equals(ex.getRequestHeaders().getFirst("X-Justice-Secret"))) throw new Fail(401, "bad secret");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject in = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            res = route(ex.getRequestMethod() + " " + ex.getRequestURI().getPath(), ex.getRequestURI().getQuery(), in);
        } catch (Fail f) {
            code = f.code;
            res = obj("error", f.getMessage()).toString();
        } catch (Exception e) {
            code = 400;
            res = obj("error", "bad request: " + e).toString();
        }
        byte[] b = res.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** Answers one call; the reply is written out under the lock, so it is one moment's state. */
    private synchronized String route(String call, String query, JsonObject in) throws Exception {
        JsonObject o = new JsonObject();
        if (call.startsWith("GET /messages/")) {
            Friend f = friend(account(call.substring("GET /messages/".length())));
            // Reading a chat reads its messages.
            f.unread = 0;
            JsonArray list = new JsonArray();
            for (JsonObject m : messages) {
                if (m.get("from").getAsString().equals(f.uuid) || m.get("to").getAsString().equals(f.uuid)) list.add(m);
            }
            o.add("messages", list);
            return o.toString();
        }
        switch (call) {
            case "GET /state" -> {
                o = signedIn ? obj("signedIn", true, "uuid", me, "name", myName, "world", world)
                        : obj("signedIn", false);
            }
            case "GET /friends" -> {
                account(null);
                JsonArray list = new JsonArray();
                for (Friend f : friends.values()) {
                    list.add(obj("uuid", f.uuid, "name", f.name, "online", f.online, "unread", f.unread, "presence",
                            obj("state", f.server != null ? "playing" : "launcher", "server", f.server)));
                }
                o.add("friends", list);
            }
            case "GET /party" -> {
                account(null);
                o = obj("party", party, "invites", GSON.toJsonTree(invites));
            }
            case "GET /events" -> {
                long after = Long.parseLong(param(query, "after"));
                // A new cursor (0) or one from before a restart starts from now: the mod has just read
                // the whole state.
                if (after == 0 || after > events.size()) after = events.size();
                long end = System.currentTimeMillis() + 25_000;
                for (long left; after == events.size() && (left = end - System.currentTimeMillis()) > 0; ) wait(left);
                o = obj("seq", events.size(), "events", GSON.toJsonTree(events.subList((int) after, events.size())));
            }
            case "POST /send" -> {
                Friend f = friend(account(str(in, "to")));
                String text = str(in, "body").trim();
                if (text.isEmpty()) throw new Fail(400, "The message is empty");
                o.add("id", message(me, f.uuid, "text", text, new JsonObject()).get("id"));
                say("you to " + f.name + ": " + text);
            }
            case "POST /party/accept" -> {
                JsonObject inv = invite(account(str(in, "id")));
                invites.remove(inv);
                Friend f = friend(inv.getAsJsonObject("from").get("uuid").getAsString());
                party = newParty(f.uuid, f.name);
                party.getAsJsonArray("members").add(obj("uuid", me, "name", myName));
                emitParty();
                say("you accepted " + f.name + "'s party invite");
            }
            case "POST /party/decline" -> {
                JsonObject inv = invite(account(str(in, "id")));
                invites.remove(inv);
                say("you declined " + inv.getAsJsonObject("from").get("name").getAsString() + "'s party invite");
            }
            case "POST /party/leave" -> {
                account(null);
                if (party == null) throw new Fail(409, "You're not in a party");
                party = null;
                emitParty();
                say("you left the party");
            }
            case "POST /party/warp" -> {
                account(null);
                if (party == null || !me.equals(party.get("leader").getAsString())) {
                    throw new Fail(409, "Only the party leader can warp the party");
                }
                String where = world != null ? "your world “" + world.get("name").getAsString() + "”"
                        : server.isEmpty() ? null : server;
                if (where == null) throw new Fail(409, "Join a server or share your world first");
                say("party warped to " + where + ": " + (party.getAsJsonArray("members").size() - 1) + " members told");
            }
            case "POST /pack/install" -> install(account(str(in, "name")), str(in, "code"), o);
            case "POST /presence/server" -> {
                server = str(in, "server");
                say(server.isEmpty() ? "presence: not on a server" : "presence: playing on " + server);
            }
            case "POST /stats" -> {
                for (String k : List.of("kills", "deaths", "hits")) stats.merge(k, in.get(k).getAsInt(), Integer::sum);
                stats.merge("bestCombo", in.get("bestCombo").getAsInt(), Math::max);
                say("stats " + in + ", totals " + stats);
            }
            case "GET /capes" -> o = capes.deepCopy();
            case "GET /skins" -> o = skins.deepCopy();
            case "GET /media" -> {
                if (track >= 0) {
                    String[] t = tracks.get(track);
                    o = obj("title", t[3], "artist", t[2], "source", t[0], "position", position(),
                            "duration", Double.parseDouble(t[1]), "playing", playing, "canSeek", false);
                }
            }
            case "POST /media/command" -> media(str(in, "command"));
            case "POST /world/share" -> {
                String name = account(str(in, "name"));
                int port = in.get("port").getAsInt();
                if (world == null || world.get("port").getAsInt() != port) {
                    world = obj("id", "world-" + ++ids, "name", name, "port", port);
                    say("your world “" + name + "” is shared on port " + port);
                }
                if (in.has("to")) {
                    Friend f = friend(str(in, "to"));
                    message(me, f.uuid, "world", name, new JsonObject());
                    say("you invited " + f.name + " to “" + name + "”");
                }
                o.add("id", world.get("id"));
            }
            case "POST /world/stop" -> {
                say(world == null ? "world stop (nothing was shared)" : "world stop: “" + world.get("name").getAsString()
                        + "” is no longer shared");
                world = null;
            }
            case "GET /world/offline-guest" -> {
                String name = param(query, "name");
                // Your friends may join the world you share, signed in or not.
                boolean ok = world != null && People.byName(this, name) != null;
                say("offline guest " + name + " on your world: " + (ok ? "vouched for" : "not known"));
                o.addProperty("offline", ok);
            }
            default -> throw new Fail(404, "no such endpoint: " + call);
        }
        return o.toString();
    }

    private static String param(String query, String name) throws Fail {
        for (String kv : query == null ? new String[0] : query.split("&")) {
            if (kv.startsWith(name + "=")) return kv.substring(name.length() + 1);
        }
        throw new Fail(400, "missing " + name);
    }

    private static String str(JsonObject in, String key) throws Fail {
        if (!in.has(key) || in.get(key).isJsonNull()) throw new Fail(400, "missing " + key);
        return in.get(key).getAsString();
    }

    /** The social calls need the account; passes {@code v} through. */
    private <T> T account(T v) throws Fail {
        if (!signedIn) throw new Fail(401, "Sign in through the launcher first");
        return v;
    }

    private Friend friend(String uuid) throws Fail {
        Friend f = friends.get(uuid);
        if (f == null) throw new Fail(404, "No such friend");
        return f;
    }

    private JsonObject invite(String id) throws Fail {
        for (JsonObject i : invites) if (i.get("id").getAsString().equals(id)) return i;
        throw new Fail(404, "The invite has expired");
    }

    private double position() {
        double p = position + (playing ? (System.currentTimeMillis() - at) / 1000.0 : 0);
        return Math.min(p, Double.parseDouble(tracks.get(track)[1]));
    }

    private void media(String command) throws Fail {
        if (track < 0) throw new Fail(409, "Nothing is playing");
        switch (command) {
            case "playPause" -> playPause();
            case "next", "previous" -> {
                int to = track + (command.equals("next") ? 1 : -1);
                if (to < 0 || to >= tracks.size()) throw new Fail(409, "No " + command + " track");
                play(to);
            }
            default -> throw new Fail(400, "Unknown command " + command);
        }
        say("media " + command + ": " + (playing ? "playing " : "paused ") + tracks.get(track)[3]);
    }

    void playPause() {
        position = position();
        at = System.currentTimeMillis();
        playing = !playing;
    }

    void play(int index) {
        track = index;
        position = 0;
        at = System.currentTimeMillis();
        playing = true;
    }

    /** Installs a pack from its code; the result comes later as an event. */
    private void install(String name, String code, JsonObject o) {
        String request = "install-" + ++ids;
        o.addProperty("request", request);
        say("install modpack " + name + " (code " + code + ")");
        CompletableFuture.runAsync(() -> {
            synchronized (this) {
                String err = !name.equals(packCodes.get(code)) ? "Unknown modpack code"
                        : installed.add(name) ? null : "Already installed";
                emit("pack-installed", obj("ok", err == null, "name", name, "request", request, "error", err));
                out.println("modpack " + name + (err == null ? " installed" : ": " + err));
            }
        }, CompletableFuture.delayedExecutor(1500, TimeUnit.MILLISECONDS));
    }

    // ---- state changes, under this object's lock ----

    void emit(String type, JsonObject ev) {
        ev.addProperty("type", type);
        events.add(ev);
        notifyAll();
    }

    JsonObject message(String from, String to, String kind, String body, JsonObject meta) {
        JsonObject m = obj("id", ++ids, "from", from, "to", to, "kind", kind, "body", body, "meta", meta,
                "created", System.currentTimeMillis());
        messages.add(m);
        if (!from.equals(me)) friends.get(from).unread++;
        emit("message", obj("message", m));
        return m;
    }

    JsonObject newParty(String leader, String leaderName) {
        JsonArray members = new JsonArray();
        members.add(obj("uuid", leader, "name", leaderName));
        return obj("id", "party-" + ++ids, "leader", leader, "members", members);
    }

    /** The event keeps the party as it is now; a later join changes only the launcher's own. */
    void emitParty() { emit("party", obj("party", party == null ? null : party.deepCopy())); }
}
