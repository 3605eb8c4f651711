package cz.landetix.mod.ui;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.core.Colors;
import cz.landetix.mod.social.Bridge;
import cz.landetix.mod.social.SocialFeed;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Items;

/**
 * Title-screen chrome: the Justice pills in the top-right corner.
 *
 * <ul>
 *   <li>{@code Mods} — this client's menu. Always present.</li>
 *   <li>{@code Friends} — the social feed, only when {@link Bridge#available()}.</li>
 * </ul>
 *
 * <p>The pills are drawn, not built from vanilla sprites; invisible buttons
 * underneath handle the clicks.
 */
public final class TitleButtons {
    private TitleButtons() {}

    private static final int H = 18;
    private static final int PAD = 6;
    private static final int GAP = 4;

    /**
     * Call once per screen initialisation. Each call adds new buttons and registers another draw
     * callback.
     */
    public static void install(Screen screen, int screenW) {
        Font font = Ui.font();
        boolean friends = Bridge.available();

        // Friends gets 26 extra pixels on the right for the unread badge or online count. Mods
        // only needs 8.
        int friendsW = 20 + font.width("Friends") + 26;
        int modsW = 20 + font.width("Mods") + 8;
        int fx1 = screenW - PAD;
        int fx0 = fx1 - friendsW;
        // Mods sits left of Friends with a gap, or takes the right-hand corner when Friends is
        // absent.
        int mx1 = friends ? fx0 - GAP : screenW - PAD;
        int mx0 = mx1 - modsW;
        int y0 = PAD;

        Button mods = Button.builder(Component.literal("Mods"),
                b -> Platform.setScreen(new MenuScreen(screen)))
                .bounds(mx0, y0, modsW, H).build();
        // Keep the widget for clicks and make it invisible; the art is drawn below.
        mods.setAlpha(0f);
        Platform.addWidget(screen, mods);

        if (friends) {
            Button fr = Button.builder(Component.literal("Friends"),
                    b -> Platform.setScreen(new FriendsScreen(screen)))
                    .bounds(fx0, y0, friendsW, H).build();
            fr.setAlpha(0f);
            Platform.addWidget(screen, fr);
        }

        Platform.afterScreenRender(screen, (g, mx, my) -> {
            // Hover is tested against the same rectangles the invisible buttons use, so highlight
            // and click agree.
            drawMods(g, mx0, y0, mx1, y0 + H, Ui.in(mx, my, mx0, y0, mx1, y0 + H));
            if (friends) {
                drawFriends(g, fx0, y0, fx1, y0 + H, Ui.in(mx, my, fx0, y0, fx1, y0 + H));
            }
        });
    }

    /**
     * The shape: a drop shadow, a translucent dark fill, a hairline border, and on
     * hover an accent border and top edge.
     */
    private static void pill(Draw g, int x0, int y0, int x1, int y1, boolean hover) {
        int accent = Colors.accent();
        // The shadow is offset 1 to 2 pixels down and 1 pixel wider on each side.
        Ui.round(g, x0 - 1, y0 + 1, x1 + 1, y1 + 2, 8, 0x30000000); // shadow
        Ui.roundBordered(g, x0, y0, x1, y1, 8,
                hover ? accent : 0xFF33333C, hover ? 0xE61C1C24 : 0xCC101015);
        if (hover) {
            g.fill(x0 + 8, y0 + 1, x1 - 8, y0 + 2, Colors.withAlpha(accent, 0xAA));
        }
    }

    private static void drawMods(Draw g, int x0, int y0, int x1, int y1, boolean hover) {
        pill(g, x0, y0, x1, y1, hover);
        int accent = Colors.accent();
        Ui.round(g, x0 + 4, y0 + 3, x0 + 17, y1 - 3, 4, accent);
        Ui.centered(g, "J", x0 + 10, y0 + 5, 0xFFFFFFFF);
        Ui.text(g, "Mods", x0 + 21, y0 + 5, hover ? 0xFFFFFFFF : Colors.TEXT);
    }

    private static void drawFriends(Draw g, int x0, int y0, int x1, int y1, boolean hover) {
        pill(g, x0, y0, x1, y1, hover);
        int accent = Colors.accent();
        // Player head icon, scaled down to fit the pill.
        g.push();
        g.translate(x0 + 4, y0 + 3);
        g.scale(0.75f, 0.75f);
        g.item(cz.landetix.mod.module.Module.safeStack(Items.PLAYER_HEAD), 0, 0);
        g.pop();
        Ui.text(g, "Friends", x0 + 20, y0 + 5, hover ? 0xFFFFFFFF : Colors.TEXT);

        // Unread badge, or else the online count with a dot.
        int unread = SocialFeed.totalUnread();
        // When not signed in, the count is 0, so only an unread badge can show.
        long online = SocialFeed.signedIn
                ? SocialFeed.friends().stream().filter(SocialFeed.Friend::online).count() : 0;
        int rx = x1 - 5;
        if (unread > 0) {
            // Counts above 99 show as "99+". The badge is at least 11 pixels wide so short numbers
            // stay round.
            String n = unread > 99 ? "99+" : String.valueOf(unread);
            int w = Math.max(11, Ui.font().width(n) + 6);
            Ui.round(g, rx - w, y0 + 3, rx, y1 - 3, 6, accent);
            Ui.centered(g, n, rx - w / 2 + 1, y0 + 5, 0xFFFFFFFF);
        } else if (online > 0) {
            String n = String.valueOf(online);
            int w = Ui.font().width(n);
            Ui.text(g, n, rx - w, y0 + 5, Colors.TEXT2);
            // The green dot sits just left of the right-aligned count.
            Ui.round(g, rx - w - 8, y0 + 7, rx - w - 3, y0 + 12, 2, 0xFF22C55E);
        }
    }
}
