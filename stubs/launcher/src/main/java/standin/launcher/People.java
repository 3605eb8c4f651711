// Stand-in for the other people behind the desktop launcher (see README, "Stand-ins"): its console, one command a line.
package standin.launcher;

import com.google.gson.JsonObject;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

/** What friends, the media player and the account do, as console commands. */
final class People {
    private People() {}

    static final String HELP = """
            add|remove <name>, online <name> [server], offline <name>, msg <name> <text>,
            world <name> <world> (an invite), pack <name> <pack>, invite <name> (to a party), joins <name> (your party),
            warp <name> <host[:port]>|world <world>, track <source> <seconds> <artist> - <title>, pause,
            cape <name|me> <id|none>, skin <name|me> <file.png|none> [slim], signout, signin, state, quit""";

    /** Tunnels to friends' worlds: a local port each, held open while the launcher runs. */
    private static final List<ServerSocket> TUNNELS = new ArrayList<>();

    private static int tunnel() throws java.io.IOException {
        ServerSocket s = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        TUNNELS.add(s);
        return s.getLocalPort();
    }

    static Launcher.Friend byName(Launcher l, String name) {
        for (Launcher.Friend f : l.friends.values()) if (f.name.equalsIgnoreCase(name)) return f;
        return null;
    }

    static String act(Launcher l, String line) {
        String[] a = line.split("\\s+");
        String rest = a.length > 2 ? line.split("\\s+", 3)[2] : "";
        synchronized (l) {
            try {
                return act(l, a, rest);
            } catch (Exception e) {
                return "error: " + e.getMessage();
            }
        }
    }

    private static String act(Launcher l, String[] a, String rest) throws Exception {
        Launcher.Friend f = a.length > 1 ? byName(l, a[1]) : null;
        if (f == null && a.length > 1 && !List.of("add", "cape", "skin", "track").contains(a[0])) {
            return "no friend " + a[1] + " (add them first)";
        }
        JsonObject ev = new JsonObject(), from = f == null ? null : Launcher.obj("uuid", f.uuid, "name", f.name);
        switch (a[0]) {
            case "add" -> {
                if (f != null) return a[1] + " is already a friend";
                f = new Launcher.Friend(a[1]);
                l.friends.put(f.uuid, f);
                l.emit("friend-accepted", ev);
                return "you and " + f.name + " are friends";
            }
            case "remove" -> {
                l.friends.remove(f.uuid);
                l.emit("friend-removed", ev);
                return f.name + " is no longer a friend";
            }
            case "online", "offline" -> {
                f.online = a[0].equals("online");
                f.server = f.online && a.length > 2 ? a[2] : null;
                l.emit("presence", Launcher.obj("uuid", f.uuid, "online", f.online));
                return f.name + (f.online ? f.server != null ? " plays on " + f.server : " is online" : " is offline");
            }
            case "msg" -> {
                l.message(f.uuid, l.me, "text", rest, new JsonObject());
                return f.name + " wrote to you";
            }
            case "world" -> {
                int port = tunnel();
                l.message(f.uuid, l.me, "world", rest, Launcher.obj("port", port));
                return f.name + " invites you to “" + rest + "” (tunnel on port " + port + ")";
            }
            case "pack" -> {
                String code = HexFormat.of().formatHex(MessageDigest.getInstance("MD5")
                        .digest((f.name + "/" + rest).getBytes())).substring(0, 8).toUpperCase();
                l.packCodes.put(code, rest);
                l.message(f.uuid, l.me, "pack", rest, Launcher.obj("name", rest, "code", code));
                return f.name + " sent you the modpack " + rest + " (code " + code + ")";
            }
            case "invite" -> {
                JsonObject inv = Launcher.obj("id", "invite-" + l.invites.size() + "-" + f.name, "from", from);
                l.invites.add(inv);
                l.emit("party-invite", inv.deepCopy());
                return f.name + " invites you to a party";
            }
            case "joins" -> {
                if (l.party == null) l.party = l.newParty(l.me, l.myName);
                l.party.getAsJsonArray("members").add(from);
                l.emitParty();
                return f.name + " joined your party";
            }
            case "warp" -> {
                if (l.party == null || !l.party.get("leader").getAsString().equals(f.uuid)) {
                    return f.name + " doesn't lead your party";
                }
                JsonObject target = a[2].equals("world") ? Launcher.obj("kind", "world", "name", rest.substring(6), "port", tunnel())
                        : Launcher.obj("kind", "server", "address", a[2]);
                l.emit("party-warp", Launcher.obj("from", from, "target", target));
                return f.name + " warps the party to " + target;
            }
            case "track" -> {
                String[] t = String.join(" ", a).substring(6).split(" - ", 2);
                String[] head = t[0].split("\\s+", 3);
                l.tracks.add(new String[]{head[0], head[1], head[2], t[1]});
                l.play(l.tracks.size() - 1);
                return "playing " + t[1] + " by " + head[2] + " in " + head[0];
            }
            case "pause" -> {
                if (l.track < 0) return "nothing is playing";
                l.playPause();
                return l.playing ? "playing" : "paused";
            }
            case "cape", "skin" -> {
                String uuid = (a[1].equals("me") ? l.me : Launcher.uuidOf(a[1])).replace("-", "");
                if (a[2].equals("none")) {
                    (a[0].equals("cape") ? l.capes : l.skins).remove(uuid);
                    return a[1] + " has no " + a[0];
                }
                if (a[0].equals("cape")) {
                    l.capes.addProperty(uuid, a[2]);
                    return a[1] + " wears the cape " + a[2];
                }
                Path file = Path.of(a[2]).toAbsolutePath();
                String hash = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file)));
                l.skins.add(uuid, Launcher.obj("url", "https://skins.example/justice/u/skins/" + hash + ".png",
                        "file", file.toString(), "slim", a.length > 3 && a[3].equals("slim")));
                return a[1] + " wears the skin " + hash;
            }
            case "signout", "signin" -> {
                l.signedIn = a[0].equals("signin");
                l.emit(a[0].equals("signin") ? "signed-in" : "signed-out", ev);
                return l.signedIn ? "signed in as " + l.myName : "signed out";
            }
            case "state" -> {
                return state(l);
            }
            case "help" -> {
                return HELP;
            }
            default -> {
                return "unknown command " + a[0] + "; type help";
            }
        }
    }

    private static String state(Launcher l) {
        StringBuilder s = new StringBuilder(l.signedIn ? "signed in as " + l.myName + " " + l.me : "signed out");
        for (Launcher.Friend f : l.friends.values()) {
            s.append("\nfriend ").append(f.name).append(f.online ? " online" : " offline")
                    .append(f.server != null ? " on " + f.server : "").append(", unread ").append(f.unread);
        }
        s.append("\nparty: ").append(l.party).append("\ninvites: ").append(l.invites)
                .append("\nshared world: ").append(l.world).append("\nyou play on: ").append(l.server)
                .append("\nmedia: ").append(l.track < 0 ? "nothing" : (l.playing ? "playing " : "paused ")
                        + l.tracks.get(l.track)[3])
                .append("\nmessages: ").append(l.messages.size()).append(", packs installed: ").append(l.installed)
                .append("\nstats: ").append(l.stats).append("\ncapes: ").append(l.capes).append("\nskins: ").append(l.skins);
        return s.toString();
    }
}
