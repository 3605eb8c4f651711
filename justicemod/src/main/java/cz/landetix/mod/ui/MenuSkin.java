package cz.landetix.mod.ui;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.core.Colors;
import cz.landetix.mod.social.Bridge;
import cz.landetix.mod.social.SocialFeed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Items;

/**
 * Affects the main title screen and the pause menu, which are the screens a player sees most.
 *
 * The mod owns its own screens.
 *
 * What we do here upon the vanilla ones is a corner overlay.
 */
public final class MenuSkin {
    private MenuSkin() {}

    /**
     * Widgets we added ourselves, so they can be told apart from vanilla's.
     */
    private static final Set<AbstractWidget> OURS =
            Collections.newSetFromMap(new WeakHashMap<>());

    /** Screens currently showing our pill, and where each pill is. */
    private static final Map<Screen, Pills> PILLS = new WeakHashMap<>();
    /**
     * Pill height, distance from the screen's top and right edges, and gap between the two pills,
     * all in pixels.
     */
    private static final int PILL_H = 18, PILL_PAD = 6, PILL_GAP = 4;
    // Click math should match the drawn pill:
    private record Pills(int modsX0, int modsX1, int friendsX0, int friendsX1, int y0) {}

    /** Wire the pill into a vanilla menu screen. Called from every screen's init. */
    public static void onInit(Screen screen, int screenW) {
        // Screens that are not vanilla menus are left untouched, including any pill entry they
        // still have.
        if (!isVanillaMenu(screen)) return;
        if (!(screen instanceof TitleScreen) && !(screen instanceof PauseScreen)) {
            // Other vanilla pausing screens get no pill
            PILLS.remove(screen);
            return;
        }
        addPills(screen, screenW);
        Platform.afterScreenRender(screen, (g, mx, my) -> render(screen, g, mx, my));
        Platform.openMenuOnKey(screen); 
    }

    /** Title and pause screens, or any other vanilla (net.minecraft) screen that pauses the game. */
    static boolean isVanillaMenu(Screen s) {
        if (s instanceof TitleScreen || s instanceof PauseScreen) return true;
        // Matching on the class name means subclasses outside net.minecraft are not treated as
        // vanilla.
        return s.getClass().getName().startsWith("net.minecraft.") && s.isPauseScreen();
    }

    static boolean isOurs(AbstractWidget w) {
        return OURS.contains(w);
    }

    // The Mods and Friends trigger buttons

    private static void addPills(Screen screen, int screenW) {
        boolean friends = Bridge.available();
        // 20 px covers the head icon and its gap, and 26 px leaves room on the right for the
        // unread badge or online count.
        int friendsW = 20 + Ui.w("Friends") + 26;
        // 20 px for the logo tile and its gap, plus 8 px of trailing padding.
        int modsW = 20 + Ui.w("Mods") + 8;
        int fx1 = screenW - PILL_PAD, fx0 = fx1 - friendsW;
        // With no Friends pill, Mods moves to the right edge.
        int mx1 = friends ? fx0 - PILL_GAP : screenW - PILL_PAD;
        int mx0 = mx1 - modsW;

        Button mods = Button.builder(Component.literal("Mods"), b -> Platform.setScreen(new MenuScreen(screen)))
                .bounds(mx0, PILL_PAD, modsW, PILL_H).build();
        // Alpha 0 keeps the vanilla button for clicks while the visible pill is drawn in render.
        // Adding it to OURS marks it as this mod's widget.
        mods.setAlpha(0f); OURS.add(mods); Platform.addWidget(screen, mods);

        if (friends) {
            Button fr = Button.builder(Component.literal("Friends"), b -> Platform.setScreen(new FriendsScreen(screen)))
                    .bounds(fx0, PILL_PAD, friendsW, PILL_H).build();
            fr.setAlpha(0f); OURS.add(fr); Platform.addWidget(screen, fr);
        }
        // PILLS is weak-keyed, so entries for discarded screens drop out on their own. A repeated
        // init replaces the entry with positions for the new width, and -1 marks an absent Friends
        // pill.
        PILLS.put(screen, new Pills(mx0, mx1, friends ? fx0 : -1, friends ? fx1 : -1, PILL_PAD));
    }

    private static void render(Screen screen, Draw g, int mx, int my) {
        // dev tool, in case someone wants to modify loading screen without going into game, set -Djustice.loadingpreview to any value and go to vanilla menu
        if (System.getProperty("justice.loadingpreview") != null) {
            // The preview draws first, so the pills stay on top of it.
            MenuLook.loading(g, -1L, -1L, false, 0.6f);
        }

        Pills p = PILLS.get(screen);
        // No entry means the pill was never added for this screen or was removed.
        if (p == null) return;

        // Same rectangles as the buttons, so the hover highlight matches the clickable area.
        drawModsPill(g, p.modsX0, p.y0, p.modsX1, p.y0 + PILL_H, Ui.in(mx, my, p.modsX0, p.y0, p.modsX1, p.y0 + PILL_H));
        if (p.friendsX0 >= 0) drawFriendsPill(g, p.friendsX0, p.y0, p.friendsX1, p.y0 + PILL_H,
                Ui.in(mx, my, p.friendsX0, p.y0, p.friendsX1, p.y0 + PILL_H));
    }
    // Pill styling

    private static void pill(Draw g, int x0, int y0, int x1, int y1, boolean hover) {
        int accent = Colors.accent();
        // A shadow shifted down and 1 px wider on each side.
        Ui.round(g, x0 - 1, y0 + 1, x1 + 1, y1 + 2, 8, 0x40000000);           // soft drop

        if (MenuLook.glass()) {
            // Same material: misted fill, hairline that brightens with hover, a stroke light.
            Ui.roundBordered(g, x0, y0, x1, y1, 8, hover ? accent : 0x44ffffff, hover ? 0x9426262f : 0x66121219);
            g.fill(x0 + 8, y0 + 1, x1 - 8, y0 + 2, Colors.withAlpha(0xffffffff, hover ? 42 : 22));
        } else {
            Ui.roundBordered(g, x0, y0, x1, y1, 8, hover ? accent : 0xff33333c, hover ? 0xe61c1c24 : 0xcc101015);
            if (hover) g.fill(x0 + 8, y0 + 1, x1 - 8, y0 + 2, Colors.withAlpha(accent, 170));
        }
    }
    // Mods pill
    private static void drawModsPill(Draw g, int x0, int y0, int x1, int y1, boolean hover) {
        pill(g, x0, y0, x1, y1, hover);

        // Logo tile at the pill's left edge
        Ui.round(g, x0 + 4, y0 + 3, x0 + 17, y1 - 3, 4, Colors.accent());
        Ui.centered(g, "J", x0 + 10, y0 + 5, 0xffffffff);
        Ui.text(g, "Mods", x0 + 21, y0 + 5, hover ? 0xffffffff : Colors.TEXT);
    }

    // Friends pill
    private static void drawFriendsPill(Draw g, int x0, int y0, int x1, int y1, boolean hover) {
        pill(g, x0, y0, x1, y1, hover);

        int accent = Colors.accent();
        Ui.icon(g, cz.landetix.mod.module.Module.safeStack(Items.PLAYER_HEAD), "", x0 + 10, y0 + 9, 0.75f);
        Ui.text(g, "Friends", x0 + 20, y0 + 5, hover ? 0xffffffff : Colors.TEXT);

        int unread = SocialFeed.totalUnread();
        // The online count stays 0 unless signed in.
        long online = SocialFeed.signedIn
                ? SocialFeed.friends().stream().filter(f -> f.online()).count() : 0;
        int rx = x1 - 5;
        if (unread > 0) {                                       // accent badge wins
            // Capped at "99+", and at least 11 px wide so a single digit still gets a round badge.
            String n = unread > 99 ? "99+" : String.valueOf(unread);
            int w = Math.max(11, Ui.w(n) + 6);
            Ui.round(g, rx - w, y0 + 3, rx, y1 - 3, 6, accent);
            Ui.centered(g, n, rx - w / 2 + 1, y0 + 5, 0xffffffff);
        } else if (online > 0) {                                // otherwise a quiet count and a dot
            String n = String.valueOf(online);
            int w = Ui.w(n);
            Ui.text(g, n, rx - w, y0 + 5, Colors.TEXT2);
            // A 5 px dot placed 3 px left of the count.
            Ui.round(g, rx - w - 8, y0 + 7, rx - w - 3, y0 + 12, 2, 0xff22c55e);
        }
    }

}
