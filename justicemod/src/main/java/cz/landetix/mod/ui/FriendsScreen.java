package cz.landetix.mod.ui;

import com.google.gson.JsonObject;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.compat.JScreen;
import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.core.Colors;
import cz.landetix.mod.core.Theme;
import cz.landetix.mod.social.Bridge;
import cz.landetix.mod.social.SocialFeed;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * Friends, chat and party through the launcher, drawn like the menu: the friend list and the party
 * in the sidebar, the open chat with its text box on the right. Everything reads the
 * {@link SocialFeed} snapshot each frame; clickable parts are noted while drawing, so a click hits
 * what the last frame showed.
 */
public class FriendsScreen extends JScreen {

    // Layout geometry in GUI pixels.
    private static final int SIDEBAR = 150;
    private static final int HEAD = 28;
    private static final int PAD = 8;
    private static final int ROW = 24;
    private static final int INPUT = 18;
    private static final int HINT = 15;

    private static final int GREEN = 0xFF22C55E, RED = 0xFFEF4444;

    private final Screen parent;
    /**
     * The friend whose chat is open. The feed thread reads it, so a message in the open chat
     * is neither counted as unread nor toasted.
     */
    private volatile String selected;
    private String input = "";
    /** What this screen has to tell (sharing the world); the feed's own errors are SocialFeed.error. */
    private volatile String status;
    /** Chat scroll counts up from the newest message; the list scroll down from the first friend. */
    private float chatScroll, listScroll;
    private final long openedAt = System.currentTimeMillis();
    private int px0, py0, px1, py1, slide;

    /** A clickable area of the last frame. */
    private record Hit(int x0, int y0, int x1, int y1, Runnable action) {}

    private final List<Hit> hits = new ArrayList<>();

    public FriendsScreen(Screen parent) {
        super(Component.literal("Friends"));
        this.parent = parent;
        // Opened after a toast ("U = open chat"): the chat with something new is shown.
        for (SocialFeed.Friend f : SocialFeed.friends()) {
            if (f.unread() > 0) {
                select(f.uuid());
                break;
            }
        }
    }

    @Override public boolean isPauseScreen() { return false; }

    @Override
    public void onClose() {
        Platform.setScreen(parent);
    }

    /** The uuid of the open chat, or null. */
    public String selected() { return selected; }

    /** Opens the chat of the first friend in the list (online first, then by name). */
    public void selectFirst() {
        List<SocialFeed.Friend> list = SocialFeed.friends();
        if (!list.isEmpty()) select(list.get(0).uuid());
    }

    private void select(String uuid) {
        selected = uuid;
        chatScroll = 0;
        // Clears the unread count and fetches the history.
        SocialFeed.open(uuid);
    }

    /**
     * Opens the singleplayer world to others and tells the launcher, which lets friends in. Once it
     * is shared, the friend whose chat is open gets an invite. Leaving the world reports the stop
     * (Hooks).
     */
    public void shareWorld() {
        int port = Platform.openToLan();
        if (port < 0) {
            status = "Open a singleplayer world to share it";
            return;
        }
        JsonObject b = new JsonObject();
        b.addProperty("name", Minecraft.getInstance().getSingleplayerServer().getWorldData().getLevelName());
        b.addProperty("port", port);
        if (SocialFeed.hostingWorld != null && selected != null) b.addProperty("to", selected);
        status = null;
        Bridge.async(() -> Bridge.post("/world/share", b)).whenComplete((r, e) -> {
            if (e != null) status = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
            else SocialFeed.hostingWorld = r.get("id").getAsString();
        });
    }

    @Override
    public void tick() {
        // An open chat is read: when a refresh brings its launcher-side unread count back, read it again.
        SocialFeed.Friend f = friend();
        if (f != null && f.unread() > 0) SocialFeed.open(f.uuid());
    }

    private SocialFeed.Friend friend() {
        String s = selected;
        for (SocialFeed.Friend f : SocialFeed.friends()) if (f.uuid().equals(s)) return f;
        return null;
    }

    // ---- drawing ---------------------------------------------------------

    private void layout() {
        // Same panel as the menu: at most 640x360 with an 8px margin.
        int pw = Math.min(width - 16, 640);
        int ph = Math.min(height - 16, 360);
        px0 = (width - pw) / 2;
        py0 = (height - ph) / 2;
        px1 = px0 + pw;
        py1 = py0 + ph;
    }

    private int cx0() { return px0 + SIDEBAR + 1; }

    @Override
    protected void draw(Draw g, int mx, int my, float delta) {
        layout();
        hits.clear();
        int accent = Colors.accent();
        float t = Theme.animations() ? Math.min(1f, (System.currentTimeMillis() - openedAt) / 180f) : 1f;
        slide = Math.round((1f - Ui.ease(t)) * 10f);
        g.push();
        g.translate(0, slide);
        my -= slide;
        Ui.panel(g, px0, py0, px1, py1, SIDEBAR, accent);

        Ui.text(g, "Friends", px0 + 10, py0 + 10, Colors.TEXT);
        int mid = (cx0() + px1) / 2, cy = (py0 + py1) / 2;
        if (!Bridge.available()) {
            Ui.centered(g, "Justice Client isn't running", mid, cy - 10, Colors.TEXT);
            Ui.centered(g, "Start the launcher first, then the game.", mid, cy + 4, Colors.TEXT3);
        } else if (!SocialFeed.signedIn) {
            Ui.centered(g, SocialFeed.error != null ? "Can't reach the launcher" : "You're signed out", mid, cy - 10, Colors.TEXT);
            Ui.centered(g, "Sign in through the launcher to see your friends.", mid, cy + 4, Colors.TEXT3);
        } else {
            sidebar(g, mx, my, accent);
            chat(g, mx, my, accent);
        }

        // footer: a problem first, else how to use the screen
        String problem = status != null ? status : SocialFeed.error;
        int x = cx0() + PAD, y = py1 - HINT + 4;
        if (problem != null) {
            Ui.text(g, Ui.trim(problem, px1 - x - PAD - 16), x, y, RED);
            // Clicking the message puts it away.
            hits.add(new Hit(x, y - 2, px1 - PAD, y + 10, () -> { status = null; SocialFeed.error = null; }));
        } else {
            String hint = SocialFeed.signedIn ? "Enter = send · scroll = older messages · Esc = back" : "Esc = back";
            Ui.text(g, Ui.trim(hint, px1 - x - PAD), x, y, Colors.TEXT3);
        }
        g.pop();
    }

    /** Small grey text, like the menu's section labels. */
    private static void small(Draw g, String s, int x, int y, int c) {
        g.push();
        g.translate(x, y);
        g.scale(0.75f, 0.75f);
        Ui.text(g, s, 0, 0, c);
        g.pop();
    }

    /** A small button ending at {@code x1}; returns the x where the next one to its left ends. */
    private int button(Draw g, String label, int x1, int y, int mx, int my, int accent, Runnable action) {
        int x0 = x1 - Ui.w(label) - 12;
        boolean hov = Ui.in(mx, my, x0, y, x1, y + 14);
        Ui.roundBordered(g, x0, y, x1, y + 14, 6, hov ? accent : Theme.border(), Theme.field());
        Ui.text(g, label, x0 + 6, y + 3, hov ? Colors.TEXT : Colors.TEXT2);
        hits.add(new Hit(x0, y, x1, y + 14, action));
        return x0 - 4;
    }

    private void sidebar(Draw g, int mx, int my, int accent) {
        List<SocialFeed.Friend> list = SocialFeed.friends();
        long online = list.stream().filter(SocialFeed.Friend::online).count();
        int x0 = px0 + 8, x1 = px0 + SIDEBAR - 8;
        String count = online + " online";
        Ui.text(g, count, x1 - Ui.w(count), py0 + 10, Colors.TEXT3);
        small(g, Ui.trim(SocialFeed.myName, 170), px0 + 10, py0 + 21, Colors.TEXT3);

        // party: its invites, or the party you are in
        int y = py0 + HEAD + 6;
        JsonObject party = SocialFeed.party;
        List<JsonObject> invites = SocialFeed.partyInvites();
        if (party != null || !invites.isEmpty()) {
            small(g, "PARTY", px0 + 10, y + 2, Colors.TEXT3);
            y += 12;
        }
        for (JsonObject inv : invites) {
            String id = inv.get("id").getAsString();
            Ui.text(g, Ui.trim(inv.getAsJsonObject("from").get("name").getAsString(), 110) + " invites", x0 + 2, y, Colors.TEXT2);
            int bx = button(g, "Decline", x1, y + 11, mx, my, accent, () -> SocialFeed.declineParty(id));
            button(g, "Accept", bx, y + 11, mx, my, accent, () -> SocialFeed.acceptParty(id));
            y += 30;
        }
        if (party != null) {
            boolean lead = SocialFeed.partyLeader();
            String who = lead ? "Your party" : Ui.trim(SocialFeed.partyLeaderName(party), 80) + "'s party";
            Ui.text(g, who + " · " + party.getAsJsonArray("members").size(), x0 + 2, y, Colors.TEXT2);
            int bx = button(g, "Leave", x1, y + 11, mx, my, accent, SocialFeed::leaveParty);
            if (lead) button(g, "Warp", bx, y + 11, mx, my, accent, SocialFeed::warpParty);
            y += 30;
        }
        g.fill(px0 + 6, y, px0 + SIDEBAR - 6, y + 1, Theme.line());
        y += 4;

        int top = y, bottom = py1 - 6;
        if (list.isEmpty()) {
            Ui.text(g, "No friends yet", x0 + 2, top + 6, Colors.TEXT2);
            small(g, "Add them in the launcher.", x0 + 2, top + 18, Colors.TEXT3);
            return;
        }
        listScroll = Math.max(0, Math.min(Math.max(0, list.size() * ROW - (bottom - top)), listScroll));
        g.scissor(px0, top, px0 + SIDEBAR, bottom);
        for (int i = 0; i < list.size(); i++) {
            SocialFeed.Friend f = list.get(i);
            int ry = top + i * ROW - Math.round(listScroll);
            if (ry + ROW < top || ry > bottom) continue;
            boolean sel = f.uuid().equals(selected);
            boolean hov = my >= top && my < bottom && Ui.in(mx, my, x0 - 2, ry, x1 + 2, ry + ROW - 2);
            if (sel) Ui.round(g, x0 - 2, ry, x1 + 2, ry + ROW - 2, 6, accent);
            else if (hov) Ui.round(g, x0 - 2, ry, x1 + 2, ry + ROW - 2, 6, 0x14FFFFFF);
            // letter tile with a presence dot
            Ui.round(g, x0 + 1, ry + 3, x0 + 17, ry + 19, 5, sel ? 0x40FFFFFF : Colors.withAlpha(accent, 48));
            Ui.centered(g, f.name().substring(0, 1).toUpperCase(), x0 + 9, ry + 7, Colors.TEXT);
            Ui.round(g, x0 + 13, ry + 15, x0 + 19, ry + 21, 3, f.online() ? GREEN : 0xFF4B4A52);
            int nameW = x1 - x0 - 24 - (f.unread() > 0 ? 18 : 0);
            Ui.text(g, Ui.trim(f.name(), nameW), x0 + 23, ry + 3, sel ? 0xFFFFFFFF : f.online() ? Colors.TEXT : Colors.TEXT2);
            small(g, Ui.trim(f.presence(), nameW * 4 / 3), x0 + 23, ry + 13, sel ? 0xCCFFFFFF : Colors.TEXT3);
            if (f.unread() > 0) {
                String n = f.unread() > 99 ? "99+" : String.valueOf(f.unread());
                int w = Math.max(11, Ui.w(n) + 6);
                Ui.round(g, x1 - w, ry + 5, x1, ry + 16, 6, sel ? 0xFFFFFFFF : accent);
                Ui.centered(g, n, x1 - w / 2 + 1, ry + 7, sel ? accent : 0xFFFFFFFF);
            }
            if (ry >= top && ry + ROW <= bottom) hits.add(new Hit(x0 - 2, ry, x1 + 2, ry + ROW - 2, () -> select(f.uuid())));
        }
        g.endScissor();
    }

    private void chat(Draw g, int mx, int my, int accent) {
        int x0 = cx0() + PAD, x1 = px1 - PAD;
        SocialFeed.Friend f = friend();

        // header: who, and what can be joined or shared from here
        int bx = x1;
        if (Platform.singleplayer()) {
            boolean invite = SocialFeed.hostingWorld != null && f != null;
            bx = button(g, invite ? "Invite to world" : "Share world", bx, py0 + 7, mx, my, accent, this::shareWorld);
        }
        if (f != null && f.server() != null) {
            String server = f.server();
            bx = button(g, "Join " + Ui.trim(server, 90), bx, py0 + 7, mx, my, accent, () -> Platform.connectTo(server));
        }
        if (SocialFeed.hostingWorld != null) {
            int w = Ui.w("Sharing");
            Ui.round(g, bx - w - 9, py0 + 11, bx - w - 4, py0 + 16, 2, GREEN);
            Ui.text(g, "Sharing", bx - w, py0 + 10, GREEN);
            bx -= w + 14;
        }
        if (f != null) {
            Ui.text(g, Ui.trim(f.name(), bx - x0 - 4), x0, py0 + 6, Colors.TEXT);
            small(g, Ui.trim(f.presence(), (bx - x0) * 4 / 3), x0, py0 + 17, f.online() ? GREEN : Colors.TEXT3);
        }
        g.fill(cx0(), py0 + HEAD, px1 - 1, py0 + HEAD + 1, Theme.line());

        int top = py0 + HEAD + 4;
        // a party warp waits on top of the chat until joined
        JsonObject warp = SocialFeed.partyWarp;
        if (warp != null) {
            JsonObject target = warp.getAsJsonObject("target");
            boolean world = "world".equals(target.get("kind").getAsString());
            String where = world ? "the world “" + target.get("name").getAsString() + "”" : target.get("address").getAsString();
            Ui.round(g, x0, top, x1, top + 20, 6, Colors.withAlpha(accent, 40));
            int jx = button(g, "Join", x1 - 3, top + 3, mx, my, accent, () -> {
                SocialFeed.partyWarp = null;
                if (!world) Platform.connectTo(target.get("address").getAsString());
                else if (target.has("port")) Platform.connect(target.get("port").getAsInt());
                else status = "The launcher gave no way into that world";
            });
            String from = warp.getAsJsonObject("from").get("name").getAsString();
            Ui.text(g, Ui.trim("Party · " + from + ": join me on " + where, jx - x0 - 8), x0 + 6, top + 6, Colors.TEXT);
            top += 24;
        }

        int inY = py1 - HINT - INPUT - 2, bottom = inY - 4;
        if (f == null) {
            boolean none = SocialFeed.friends().isEmpty();
            Ui.centered(g, none ? "Nobody to chat with yet" : "Pick a friend to chat", (x0 + x1) / 2, (top + bottom) / 2 - 4, Colors.TEXT3);
        } else {
            messages(g, f, x0, x1, top, bottom, mx, my, accent);
        }

        // the text box, drawn here (vanilla widgets are not drawn on our screens)
        int sx = button(g, "Send", x1, inY + 2, mx, my, accent, this::send);
        Ui.roundBordered(g, x0, inY, sx, inY + INPUT, 6,
                input.isEmpty() ? Theme.border() : Colors.darken(accent, 0.7f), Theme.field());
        boolean caret = (System.currentTimeMillis() / 500) % 2 == 0;
        int room = sx - x0 - 14;
        String shown = input;
        // Long text shows its end, where the caret is.
        while (Ui.w(shown) > room) shown = shown.substring(1);
        if (input.isEmpty()) shown = f == null ? "" : Ui.trim("Message " + f.name() + "…", room);
        else if (caret) shown += "_";
        Ui.text(g, shown, x0 + 6, inY + 5, input.isEmpty() ? Colors.TEXT3 : Colors.TEXT);
    }

    /** One chat bubble: its lines (the first in {@code color}), and an action button or a state line. */
    private record Bubble(boolean mine, List<String> lines, int color, String action, Runnable run, String state) {}

    private void messages(Draw g, SocialFeed.Friend f, int x0, int x1, int top, int bottom, int mx, int my, int accent) {
        int maxW = (x1 - x0) * 2 / 3;
        List<Bubble> bubbles = new ArrayList<>();
        int content = 0;
        for (SocialFeed.Msg m : SocialFeed.history(f.uuid())) {
            Bubble b = bubble(m, maxW - 12);
            bubbles.add(b);
            content += height(b) + 4;
        }
        if (bubbles.isEmpty()) {
            Ui.centered(g, "No messages yet. Say hi!", (x0 + x1) / 2, (top + bottom) / 2 - 4, Colors.TEXT3);
            return;
        }
        chatScroll = Math.max(0, Math.min(Math.max(0, content - (bottom - top)), chatScroll));
        // The newest message sits at the bottom; scrolling moves back in time.
        int y = bottom - content + Math.round(chatScroll);
        g.scissor(cx0(), top, px1 - 1, bottom);
        for (Bubble b : bubbles) {
            int h = height(b);
            if (y + h >= top && y <= bottom) {
                int w = 0;
                for (String line : b.lines) w = Math.max(w, Ui.w(line));
                if (b.action != null || b.state != null) w = Math.max(w, Ui.w(b.action != null ? b.action : b.state) + 12);
                w += 12;
                int bx0 = b.mine ? x1 - w : x0, bx1 = bx0 + w;
                Ui.roundBordered(g, bx0, y, bx1, y + h, 6, b.mine ? Colors.darken(accent, 0.8f) : Theme.border(),
                        b.mine ? Colors.darken(accent, 0.45f) : Theme.field());
                int ly = y + 4;
                for (int i = 0; i < b.lines.size(); i++, ly += 10) {
                    // The first line is a label in the bubble's colour; on your own (accent) bubbles it stays light.
                    Ui.text(g, b.lines.get(i), bx0 + 6, ly, i == 0 && !b.mine ? b.color : Colors.TEXT);
                }
                // A button is clickable only while it is fully in view.
                if (b.action != null && ly + 14 <= bottom && ly >= top) {
                    button(g, b.action, bx0 + 18 + Ui.w(b.action), ly, mx, my, accent, b.run);
                } else if (b.state != null) {
                    Ui.text(g, b.state, bx0 + 6, ly + 3, b.state.startsWith("Installed") ? GREEN : Colors.TEXT2);
                }
            }
            y += h + 4;
        }
        g.endScissor();
    }

    private static int height(Bubble b) {
        return 8 + b.lines.size() * 10 + (b.action != null || b.state != null ? 16 : 0);
    }

    private Bubble bubble(SocialFeed.Msg m, int maxW) {
        boolean mine = m.from().equals(SocialFeed.me);
        JsonObject meta = m.meta();
        return switch (m.kind()) {
            case "world" -> {
                List<String> l = new ArrayList<>(List.of(mine ? "You invited them to a world" : "World invite"));
                l.addAll(wrap("“" + m.body() + "”", maxW));
                boolean open = !mine && meta.has("port");
                yield new Bubble(mine, l, Colors.accent(), open ? "Join" : null,
                        open ? () -> Platform.connect(meta.get("port").getAsInt()) : null, null);
            }
            case "pack" -> {
                List<String> l = new ArrayList<>(List.of("Modpack"));
                l.addAll(wrap(m.body(), maxW));
                if (mine || !meta.has("code")) yield new Bubble(mine, l, Colors.accent(), null, null, null);
                String name = meta.has("name") ? meta.get("name").getAsString() : m.body();
                String code = meta.get("code").getAsString();
                String state = SocialFeed.packState(name);
                if ("installing".equals(state)) yield new Bubble(false, l, Colors.accent(), null, null, "Installing…");
                if ("done".equals(state)) yield new Bubble(false, l, Colors.accent(), null, null, "Installed ✓");
                // No state yet, or the error of the last try: the pack can be installed (again).
                if (state != null) l.addAll(wrap(state, maxW));
                yield new Bubble(false, l, Colors.accent(), state == null ? "Install" : "Retry",
                        () -> SocialFeed.installPack(name, code), null);
            }
            case "invite" -> new Bubble(mine, List.of(mine ? "You invited them to play" : "Invites you to play"), Colors.accent(), null, null, null);
            case "clip" -> {
                List<String> l = new ArrayList<>(List.of("Sent a clip"));
                if (!m.body().isEmpty()) l.addAll(wrap(m.body(), maxW));
                yield new Bubble(mine, l, Colors.accent(), null, null, null);
            }
            default -> new Bubble(mine, wrap(m.body(), maxW), Colors.TEXT, null, null, null);
        };
    }

    /** Word wrap to {@code maxW} pixels; a word longer than a line is cut. */
    private static List<String> wrap(String s, int maxW) {
        List<String> out = new ArrayList<>();
        String line = "";
        for (String word : s.split(" ")) {
            String next = line.isEmpty() ? word : line + " " + word;
            if (Ui.w(next) <= maxW || line.isEmpty()) line = next;
            else {
                out.add(Ui.trim(line, maxW));
                line = word;
            }
        }
        out.add(Ui.trim(line, maxW));
        return out;
    }

    // ---- input ---------------------------------------------------------

    private void send() {
        String text = input.trim();
        if (text.isEmpty() || selected == null) return;
        // The launcher echoes the message back as an event; that is when it shows in the chat.
        SocialFeed.send(selected, text);
        input = "";
        chatScroll = 0;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        double mx = e.x(), my = e.y() - slide;
        // The last area drawn is on top.
        for (int i = hits.size() - 1; i >= 0; i--) {
            Hit h = hits.get(i);
            if (Ui.in(mx, my, h.x0, h.y0, h.x1, h.y1)) {
                Platform.clickSound();
                h.action.run();
                return true;
            }
        }
        return super.mouseClicked(e, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        // One wheel notch: 20px of chat, one row of the list.
        if (mx >= cx0()) chatScroll += (float) sy * 20;
        else listScroll -= (float) sy * ROW;
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent e) {
        int key = e.key();
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
            send();
            return true;
        }
        if (key == GLFW.GLFW_KEY_BACKSPACE && !input.isEmpty()) {
            input = input.substring(0, input.length() - 1);
            return true;
        }
        return super.keyPressed(e);
    }

    @Override
    public boolean charTyped(CharacterEvent e) {
        // The text box takes printable characters while a chat is open, up to 256.
        if (selected == null || input.length() >= 256 || Character.isISOControl(e.codepoint())
                || !Character.isValidCodePoint(e.codepoint())) return false;
        input += new String(Character.toChars(e.codepoint()));
        return true;
    }
}
