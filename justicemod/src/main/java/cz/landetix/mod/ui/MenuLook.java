package cz.landetix.mod.ui;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.core.Colors;
import cz.landetix.mod.core.Theme;
import cz.landetix.mod.mixin.SliderAccess;
import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.module.impl.ThemeModule;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.PlainTextButton;
import net.minecraft.client.gui.components.SpriteIconButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

public final class MenuLook {
    private MenuLook() {
    }

    /**
     * Eased hover level (0 to 1) per widget; weak keys let entries go once a widget is no longer
     * referenced elsewhere.
     */
    private static final Map<AbstractWidget, Float> GLOW =
            new WeakHashMap<>();
    // menu background mode of the glass look; also used when no theme module is loaded
    static final int GLASS = 4;

    private static boolean on(Screen screen) {
        ThemeModule t = ModuleManager.THEME;
        return (t == null || t.restyleMenus()) && screen != null
                && MenuSkin.isVanillaMenu(screen);
    }

    private static int mode() {
        ThemeModule t = ModuleManager.THEME;
        return t == null ? GLASS : t.menuBackground();
    }

    // whether menus are restyled with the glass look, regardless of the current screen
    static boolean glass() {
        ThemeModule t = ModuleManager.THEME;
        return (t == null || t.restyleMenus()) && mode() == GLASS;
    }

    // paints the glass backdrop for any screen; false when the glass look is off
    public static boolean screenBackground(Draw g, int w, int h) {
        if (!glass()) return false;
        vibrant(g, w, h);
        return true;
    }

    private static boolean inGame() {
        return Minecraft.getInstance().level != null;
    }

    public static boolean panorama(Draw g, Screen screen) {
        // Mode 0 leaves all background drawing to the caller.
        if (!on(screen) || mode() == 0) return false;
        if (mode() == GLASS) {
            vibrant(g, screen.width, screen.height);
            return true;
        }
        clean(g, screen.width, screen.height);
        return true;
    }

    // glass always skips the blur; the other looks skip it only outside a world
    public static boolean skipBlur(Screen screen) {
        if (!on(screen) || mode() == 0) return false;
        if (mode() == GLASS) return true;
        return !inGame();
    }

    // a whole-screen pass gets the glass card (plus the backdrop in-world) or, for the other
    // looks, a dark wash in-world only; partial areas get a translucent dark fill.
    public static boolean menuBackground(Draw g, Screen screen, int x, int y, int w, int h) {
        if (!on(screen) || mode() == 0) return false;
        // Only a pass starting at the origin and covering the screen counts as whole.
        boolean whole = x == 0 && y == 0 && w >= screen.width && h >= screen.height;
        if (whole) {
            if (mode() == GLASS) {
                // in-world there is no panorama behind the screen, so paint the backdrop first
                if (inGame()) vibrant(g, screen.width, screen.height);
                glassPanel(g, screen);
            } else if (inGame()) {
                wash(g, screen.width, screen.height);
            }
        } else {
            // darker in-world than over the title screen
            g.fill(x, y, x + w, y + h,
                    mode() == GLASS ? 0x44000000 : (inGame() ? 0x88000000 : 0x77000000));
        }
        return true;
    }

    // the glass backdrop: a vertical gradient through violet and blue stops with the accent
    // mixed in, a soft accent band across the middle and a vignette
    private static void vibrant(Draw g, int w, int h) {
        int accent = Colors.accent() & 0xFFFFFF;
        int[] stops = {0x6A3AD6, 0x4E52E0, 0x3D74F2, Ui.mix(0x4A86F4, 0xFF000000 | accent, 0.4f) & 0xFFFFFF, 0xC256B0};
        int step = 2;
        for (int y = 0; y < h; y += step) {
            // Maps y onto the 4 gaps between 5 stops; with h=200 and y=198, seg=3.96, so i=3 and
            // the blend is 0.96.
            float seg = (float) y / h * (stops.length - 1);
            // The clamp keeps i+1 inside the array, so the last band still uses the final pair of
            // stops.
            int i = Math.min(stops.length - 2, (int) seg);
            // Rows are 2px tall; Math.min stops the last row from spilling past h when h is odd.
            g.fill(0, y, w, Math.min(h, y + step), 0xFF000000 | (Ui.mix(stops[i], stops[i + 1], seg - i) & 0xFFFFFF));
        }
        // soft accent band across the middle, strongest at the centre
        float cy = h * 0.5f, half = h * 0.62f;
        for (int y = 0; y < h; y += step) {
            // The half-width is 0.62h while the edges are only 0.5h away, so the band never fully
            // vanishes. At y=0, k is about 0.19 and the alpha rounds to 2.
            float k = 1f - Math.abs(y - cy) / half;
            if (k <= 0f) continue;
            // Quadratic falloff from alpha 48 at the centre line.
            int a = Math.round(48f * k * k);
            if (a <= 0) continue;
            g.fill(0, y, w, Math.min(h, y + step), (a << 24) | (Ui.mix(accent, 0xFFFFFF, 0.3f) & 0xFFFFFF));
        }
        vignette(g, w, h);
    }

    // one rounded glass card behind the widgets near the horizontal centre of the screen,
    // sized to the widgets rather than the screen
    private static void glassPanel(Draw g, Screen screen) {
        int w = screen.width, h = screen.height;
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        boolean any = false;
        for (AbstractWidget wgt : Platform.widgets(screen)) {
            int cx = wgt.getX() + wgt.getWidth() / 2;
            // Only widgets centred within 170px of the screen centre count, so corner and edge
            // buttons do not stretch the card.
            if (Math.abs(cx - w / 2) > 170) continue;
            any = true;
            minX = Math.min(minX, wgt.getX());
            minY = Math.min(minY, wgt.getY());
            maxX = Math.max(maxX, wgt.getX() + wgt.getWidth());
            maxY = Math.max(maxY, wgt.getY() + wgt.getHeight());
        }
        // No qualifying widgets means no card is drawn at all.
        if (!any) return;
        int pad = 22;
        int x0 = minX - pad, x1 = maxX + pad;
        // reach up under the logo so the title sits on the same glass
        int y0 = Math.max(6, minY - 104), y1 = maxY + pad;
        // soft shadow offset below the card
        Ui.round(g, x0, y0 + 4, x1, y1 + 4, 18, 0x44000000);
        Ui.roundBordered(g, x0, y0, x1, y1, 18, 0x30FFFFFF, 0x5C0E0E15);
        // Inset by the corner radius so the highlight stays on the flat part of the top edge.
        g.fill(x0 + 18, y0 + 1, x1 - 18, y0 + 2, Colors.withAlpha(0xFFFFFFFF, 32));
    }

    // a translucent dark body behind a list
    public static boolean listBackground(Draw g, AbstractWidget list) {
        Screen s = Platform.screen();
        if (!on(s) || mode() == 0) return false;
        g.fill(list.getX(), list.getY(), list.getX() + list.getWidth(),
                list.getY() + list.getHeight(), 0x55000000);
        return true;
    }

    // thin separator lines just above and below a list
    public static boolean listSeparators(Draw g, AbstractWidget list) {
        Screen s = Platform.screen();
        if (!on(s) || mode() == 0) return false;
        int line = Theme.line();
        g.fill(list.getX(), list.getY() - 1, list.getX() + list.getWidth(), list.getY(), line);
        g.fill(list.getX(), list.getY() + list.getHeight(),
                list.getX() + list.getWidth(), list.getY() + list.getHeight() + 1, line);
        return true;
    }

    // a dark vertical gradient, tinted toward the accent at the bottom, plus an accent glow
    // rising from the bottom edge (stronger in mode 2) and a vignette
    private static void clean(Draw g, int w, int h) {
        int accent = Colors.accent() & 0xFFFFFF;
        int mode = mode();
        // mode 3 stays near black; the others blend the accent into the bottom colour
        int top = (mode == 3 ? 0x050507 : 0x0A0A10);
        int bottom = (mode == 3 ? 0x0B0B0E : Ui.mix(0x16161F, 0xFF000000 | accent, mode == 2 ? 0.20f : 0.07f) & 0xFFFFFF);
        int step = 2;
        for (int y = 0; y < h; y += step) {
            float t = (float) y / h;
            g.fill(0, y, w, Math.min(h, y + step), 0xFF000000 | Ui.mix(top, bottom, t * t));
        }
        // The glow is at least 24 rows, or a third of the height when that is larger.
        int glow = Math.max(24, h / 3);
        for (int i = 0; i < glow; i += 2) {
            float k = 1f - (float) i / glow;
            // Bottom-edge alpha is 48 in mode 2 and 22 otherwise, with quadratic falloff.
            int a = Math.round((mode == 2 ? 48f : 22f) * k * k);
            if (a <= 0) continue;
            g.fill(0, h - i - 2, w, h - i, (a << 24) | accent);
        }
        vignette(g, w, h);
    }

    private static void wash(Draw g, int w, int h) {
        int accent = Colors.accent() & 0xFFFFFF;
        g.fill(0, 0, w, h, (mode() == 3 ? 0xB0000000 : 0x80060609));
        // The accent is masked to RGB, so the 0x1C alpha survives the OR.
        if (mode() == 2) g.fill(0, 0, w, h, 0x1C000000 | accent);
        vignette(g, w, h);
    }

    // soft edge darkening, strongest at the left and right margins
    private static void vignette(Draw g, int w, int h) {
        // The margin is at least 20px, or w/12: at w=480 it is 40 columns, starting at alpha 85 on
        // the outermost one.
        int side = Math.max(20, w / 12);
        for (int i = 0; i < side; i++) {
            float k = 1f - (float) i / side;
            int a = Math.round(85f * k * k);
            if (a <= 0) continue;
            g.fill(i, 0, i + 1, h, a << 24);
            // The mirrored column on the right edge.
            g.fill(w - 1 - i, 0, w - i, h, a << 24);
        }
    }

    // hides the version text while the menus are restyled and the title logo is enabled
    public static String versionText(String text, Screen screen) {
        ThemeModule t = ModuleManager.THEME;
        // A theme module with the logo off keeps the version text; with no module loaded it is
        // treated as on.
        if (t != null && !t.titleLogo()) return text;
        // An empty string hides the text.
        return on(screen) && mode() != 0 ? "" : text;
    }

    // whether the vanilla splash text is hidden on the current screen
    public static boolean hideSplash() {
        ThemeModule t = ModuleManager.THEME;
        if (t != null && !t.titleLogo()) return false;
        return on(Platform.screen()) && mode() != 0;
    }

    // the centred JUSTICE lockup in place of the vanilla logo
    public static boolean logo(Draw g, int width, float alpha, int y) {
        ThemeModule t = ModuleManager.THEME;
        if (t != null && !t.titleLogo()) return false; // keep the vanilla logo
        Screen s = Platform.screen();
        if (!on(s) || mode() == 0) return false;
        drawLogo(g, width, alpha, y, false);
        return true;
    }

    // the JUSTICE lockup: an accent rounded tile with a "J" mark, the word beside it, a CLIENT
    // line under the word and a short accent rule. one place draws it for the title screen and
    // the loading screen. `animate` switches the text to the blocky pixel font and adds a ring
    // pulsing off the tile.
    private static void drawLogo(Draw g, int width, float alpha, int y, boolean animate) {
        int a = Math.max(0, Math.min(255, Math.round(255f * alpha)));
        // Nothing is drawn at zero alpha.
        if (a == 0) return;
        int accent = Colors.accent() & 0xFFFFFF;
        String topStr = "JUSTICE", botStr = "CLIENT";
        // pixel (blocky) word for the loading screen, sized to the window so it never overflows;
        // the smooth font elsewhere
        int px = animate ? Math.max(2, Math.min(5, (width - 90) / 42)) : 0;
        int scale = 4; // smooth path: the word drawn at 4x
        int nameW = animate ? pixWidth(topStr, px, px) : Ui.w(topStr) * scale;
        int tile = 46;              // accent icon square
        int gap = 12;               // tile -> word
        int total = tile + gap + nameW;
        // Centres the whole lockup, tile plus word, not just the word.
        int x0 = width / 2 - total / 2;
        int tx = x0, ty = y;
        int wordX = x0 + tile + gap;

        // soft accent glow behind the lockup
        for (int i = 6; i >= 1; i--) {
            // Six layers, widest first, each at about 10/255 alpha, so the overlap builds up
            // toward the lockup.
            int gpad = i * 5, gr = 12 + i * 3;
            Ui.round(g, tx - gpad, ty - i * 3, tx + total + gpad, ty + tile + i * 3, gr,
                    (Math.round(10 * a / 255f) << 24) | accent);
        }
        // dark shadow just under the tile, then the accent tile itself
        Ui.round(g, tx, ty + 1, tx + tile, ty + tile + 3, 12, (Math.round(64 * a / 255f) << 24));
        Ui.round(g, tx, ty, tx + tile, ty + tile, 12, (a << 24) | accent);
        // inner top highlight to give the tile a glassy lift
        g.fill(tx + 10, ty + 2, tx + tile - 10, ty + 3, (Math.round(112 * a / 255f) << 24) | 0xFFFFFF);
        if (animate) {
            // a crisp pixel "J" mark centred in the tile
            int jp = 4;
            // The glyph is 5x7 cells; at jp=4 that is 20x28, so the offsets are 13 and 9 inside
            // the 46px tile.
            pixText(g, "J", tx + (tile - 5 * jp) / 2, ty + (tile - 7 * jp) / 2, jp, 0,
                    (a << 24) | 0xFFFFFF);
            // pixel JUSTICE lockup + spaced CLIENT baseline, in the same blocky font
            pixText(g, topStr, wordX, ty, px, px, (a << 24) | 0xFFFFFF);
            // CLIENT is set at 2px cells with 4px gaps, 6px below the bottom of the 7-row word.
            pixText(g, botStr, wordX + 1, ty + 7 * px + 6, 2, 4,
                    (a << 24) | Ui.mix(0xFF000000 | accent, -1, 0.25f) & 0xFFFFFF);
        } else {
            // "J" icon mark, optically centred in the tile
            int icon = 5;
            g.push();
            g.translate(tx + tile / 2.0f - (Ui.w("J") * icon) / 2.0f, ty + tile / 2.0f - 20.0f);
            g.scale(icon, icon);
            Ui.text(g, "J", 0, 0, (a << 24) | 0xFFFFFF);
            g.pop();
            // smooth JUSTICE lockup + tracked CLIENT baseline
            g.push();
            g.translate(wordX, ty - 1);
            g.scale(scale, scale);
            Ui.text(g, topStr, 0, 0, (a << 24) | 0xFFFFFF);
            g.pop();
            g.push();
            g.translate(wordX + 2, ty + 8 * scale + 5);
            g.scale(1.0f, 1.0f);
            Ui.text(g, "C L I E N T", 0, 0, (a << 24) | Ui.mix(0xFF000000 | accent, -1, 0.30f) & 0xFFFFFF);
            g.pop();
        }

        // short accent rule under the lockup
        int ly = ty + tile + (animate ? 16 : 9);
        g.fill(x0, ly, x0 + total, ly + 1, (Math.round(128 * a / 255f) << 24) | accent);

        if (animate) {
            // a thin ring blooms out from the tile and fades, looping every 1.8 seconds
            float k = (System.currentTimeMillis() % 1800L) / 1800f;
            int grow = Math.round(Ui.ease(k) * 16f);
            // The ring fades linearly as it grows and is scaled by the lockup alpha.
            int ra = Math.round(112f * (1f - k) * a / 255f);
            if (ra > 0) Ui.roundOutline(g, tx - grow, ty - grow, tx + tile + grow, ty + tile + grow,
                    12 + grow, (ra << 24) | accent);
        }
    }

    // the blocky pixel font: each glyph is a 7-row bitmap, '#' marks a filled pixel.
    // '.' is the full stop glyph, a single pixel on the bottom row.
    private static final Map<Character, String[]> PIX = new HashMap<>();
    static {
        PIX.put('J', new String[]{"..###", "...#.", "...#.", "...#.", "...#.", "#..#.", ".##.."});
        PIX.put('U', new String[]{"#...#", "#...#", "#...#", "#...#", "#...#", "#...#", ".###."});
        PIX.put('S', new String[]{".####", "#....", "#....", ".###.", "....#", "....#", "####."});
        PIX.put('T', new String[]{"#####", "..#..", "..#..", "..#..", "..#..", "..#..", "..#.."});
        PIX.put('I', new String[]{".###.", "..#..", "..#..", "..#..", "..#..", "..#..", ".###."});
        PIX.put('C', new String[]{".###.", "#...#", "#....", "#....", "#....", "#...#", ".###."});
        PIX.put('E', new String[]{"#####", "#....", "#....", "####.", "#....", "#....", "#####"});
        PIX.put('L', new String[]{"#....", "#....", "#....", "#....", "#....", "#....", "#####"});
        PIX.put('N', new String[]{"#...#", "##..#", "##..#", "#.#.#", "#..##", "#..##", "#...#"});
        PIX.put('O', new String[]{".###.", "#...#", "#...#", "#...#", "#...#", "#...#", ".###."});
        PIX.put('A', new String[]{".###.", "#...#", "#...#", "#####", "#...#", "#...#", "#...#"});
        PIX.put('D', new String[]{"####.", "#...#", "#...#", "#...#", "#...#", "#...#", "####."});
        PIX.put('G', new String[]{".###.", "#...#", "#....", "#.###", "#...#", "#...#", ".###."});
        PIX.put('.', new String[]{".", ".", ".", ".", ".", ".", "#"});
        PIX.put('0', new String[]{".###.", "#...#", "#..##", "#.#.#", "##..#", "#...#", ".###."});
        PIX.put('1', new String[]{"..#..", ".##..", "..#..", "..#..", "..#..", "..#..", ".###."});
        PIX.put('2', new String[]{".###.", "#...#", "....#", "...#.", "..#..", ".#...", "#####"});
        PIX.put('3', new String[]{"####.", "....#", "....#", ".###.", "....#", "....#", "####."});
        PIX.put('4', new String[]{"...#.", "..##.", ".#.#.", "#..#.", "#####", "...#.", "...#."});
        PIX.put('5', new String[]{"#####", "#....", "####.", "....#", "....#", "#...#", ".###."});
        PIX.put('6', new String[]{".###.", "#....", "#....", "####.", "#...#", "#...#", ".###."});
        PIX.put('7', new String[]{"#####", "....#", "...#.", "..#..", ".#...", ".#...", ".#..."});
        PIX.put('8', new String[]{".###.", "#...#", "#...#", ".###.", "#...#", "#...#", ".###."});
        PIX.put('9', new String[]{".###.", "#...#", "#...#", ".####", "....#", "....#", ".###."});
        PIX.put('%', new String[]{"##..#", "##..#", "...#.", "..#..", ".#...", "#..##", "#..##"});
    }

    /**
     * Characters with no glyph add nothing. A gap is added after every character except the one at
     * the last index.
     */
    private static int pixWidth(String text, int px, int gap) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            String[] gl = PIX.get(text.charAt(i));
            if (gl == null) continue;
            // Glyph width is taken from its first row; '.' is 1 cell wide, the others 5.
            w += gl[0].length() * px + (i < text.length() - 1 ? gap : 0);
        }
        return w;
    }

    // draws a pixel word by run-length packing each glyph row into wide rects
    private static void pixText(Draw g, String text, int x, int y, int px, int gap, int color) {
        for (int i = 0; i < text.length(); i++) {
            String[] gl = PIX.get(text.charAt(i));
            if (gl == null) continue;
            for (int r = 0; r < gl.length; r++) {
                int c = 0;
                while (c < gl[r].length()) {
                    if (gl[r].charAt(c) != '#') { c++; continue; }
                    int c0 = c;
                    while (c < gl[r].length() && gl[r].charAt(c) == '#') c++;
                    // A run of '#' becomes one rect: "#####" is a single fill 5 cells wide.
                    g.fill(x + c0 * px, y + r * px, x + c * px, y + (r + 1) * px, color);
                }
            }
            // Advances by glyph width plus gap, including after the last glyph.
            x += gl[0].length() * px + gap;
        }
    }

    // the restyled loading overlay: a deep tonal field, three staggered rings pulsing off a
    // breathing centre glow, the animated JUSTICE lockup, a thin progress rail with a
    // sweeping highlight, and a percentage readout.
    public static void loading(Draw g, long fadeOutStart, long fadeInStart, boolean fadeIn, float progress) {
        ThemeModule t = ModuleManager.THEME;
        // With no theme module loaded, the restyled overlay is drawn.
        if (t != null && (!t.titleLogo() || !t.restyleMenus())) return; // vanilla splash
        long now = System.nanoTime() / 1_000_000L;
        // A value of -1 means the fade-out has not started.
        float out = fadeOutStart > -1L ? (now - fadeOutStart) / 1000f : -1f;
        float alpha;
        // After one second of fade-out, alpha falls linearly to 0 over the next second: out=1.25
        // gives 0.75.
        if (out >= 1f) alpha = 1f - Math.max(0f, Math.min(1f, out - 1f));
        else if (fadeIn && fadeInStart > -1L) alpha = Math.max(0.15f, Math.min(1f, (now - fadeInStart) / 500f));
        else alpha = 1f;
        int a = Math.round(255f * alpha);
        // Fully faded means nothing is drawn.
        if (a <= 0) return;
        int w = g.width(), h = g.height();
        int accent = Colors.accent() & 0xFFFFFF;
        int cx = w / 2, cy = h / 2 - 12;
        long tms = System.currentTimeMillis();

        // deep tonal field: violet -> blue -> accent-tinted blue -> plum, 3px rows, alpha'd together
        int[] stops = {0x2A1456, 0x322F8E, 0x2746AA, Ui.mix(0x2C52B0, 0xFF000000 | accent, 0.42f) & 0xFFFFFF, 0x401C66};
        int step = 3;
        for (int y = 0; y < h; y += step) {
            float ny = (float) y / h * (stops.length - 1);
            int i = Math.min(stops.length - 2, (int) ny);
            g.fill(0, y, w, Math.min(h, y + step), (a << 24) | (Ui.mix(stops[i], stops[i + 1], ny - i) & 0xFFFFFF));
        }

        // three staggered rings blooming outward + fading: a continuous, layered pulse
        for (int r = 0; r < 3; r++) {
            // Offsets of 600 ms within the 1800 ms cycle space the three rings a third of a cycle
            // apart.
            float k = ((tms + r * 600L) % 1800L) / 1800f;
            // Radius grows from 46 to 176.
            int rad = Math.round(46f + Ui.ease(k) * 130f);
            // Quadratic fade, so each ring is nearly gone before it restarts.
            int ra = Math.round(60f * (1f - k) * (1f - k) * a / 255f);
            if (ra > 0) Ui.roundOutline(g, cx - rad, cy - rad, cx + rad, cy + rad, rad,
                    (ra << 24) | accent);
        }

        // breathing accent glow behind the icon
        float pulse = 0.5f + 0.5f * (float) Math.sin(tms / 520.0);
        int gr = Math.round(64f + pulse * 22f);
        // Concentric rounds shrink by 7px; inner ones get a larger k and stack, so the centre is
        // brightest.
        for (int i = gr; i > 0; i -= 7) {
            float k = 1f - (float) i / gr;
            int ga = Math.round(22f * k * k * a / 255f);
            if (ga > 0) Ui.round(g, cx - i, cy - i, cx + i, cy + i, i, (ga << 24) | accent);
        }

        // the animated JUSTICE lockup
        drawLogo(g, w, alpha, cy - 24, true);

        // progress rail + a bright sweeping highlight + a percentage readout
        int bw = Math.min(200, w - 60), bx = cx - bw / 2, by = cy + 42, bh = 4;
        Ui.round(g, bx, by, bx + bw, by + bh, 2, Math.round(56 * a / 255f) << 24 | 0xFFFFFF);
        // At least 2% is filled so the rail shows at zero progress: bw=200 and progress=0 gives
        // fw=4.
        int fw = Math.round(bw * Math.max(0.02f, Math.min(1f, progress)));
        Ui.round(g, bx, by, bx + fw, by + bh, 2, (a << 24) | accent);      // solid accent rail
        if (fw > 2) Ui.round(g, bx, by + bh, bx + fw, by + bh + 2, 1, // soft glow beneath the fill
                Math.round(58 * a / 255f) << 24 | accent);
        // a bright segment sweeping along the filled portion
        float sweep = (tms % 1200L) / 1200f;
        // A 30px segment starts 30px left of the rail and travels to the end of the fill.
        int sx = bx + Math.round((fw + 30) * sweep) - 30;
        // The segment is clipped to the fill with a 2px inset at each end; outside it nothing is
        // drawn.
        int s0 = Math.max(bx + 2, sx), s1 = Math.min(bx + fw - 2, sx + 30);
        if (s1 > s0) g.fill(s0, by, s1, by + bh, (Math.round(144 * a / 255f) << 24) | 0xFFFFFF);
        // percentage, pixel-blocky to match the wordmark
        String pct = Math.round(Math.min(1f, Math.max(0f, progress)) * 100f) + "%";
        int pw = pixWidth(pct, 2, 2);
        pixText(g, pct, cx - pw / 2, by + 11, 2, 2, Colors.withAlpha(0xFFD6D6E0, Math.round(a * 0.9f)));
    }

    // redraws simple vanilla (and Mod Menu) text and icon buttons with the shared frame, a
    // hover-eased label and, for known title screen rows, a drawn glyph; returns false to let
    // vanilla draw everything else.
    public static boolean button(Draw g, AbstractButton b, int mx, int my) {
        Screen s = Platform.screen();
        if (!on(s)) return false;
        // our own buttons were built with MenuSkin and already drawn; do not paint them again
        if (MenuSkin.isOurs(b)) return true;
        // Plain Button subclasses only; image and plain-text buttons keep their own look.
        // CycleButton is allowed through as well.
        boolean plain = b instanceof Button && !(b instanceof ImageButton) && !(b instanceof PlainTextButton);
        if (!plain && !(b instanceof CycleButton)) return false;
        // Sprite buttons are taken only when icon() has a glyph for them.
        if (b instanceof SpriteIconButton && !knownIcon(b.getMessage())) return false;
        // only vanilla and Mod Menu button classes are repainted
        String cn = b.getClass().getName();
        // Buttons from other mods' classes, apart from Mod Menu's, are left to vanilla.
        if (!cn.startsWith("net.minecraft.") && !cn.contains("modmenu")) return false;
        frame(g, b);
        int cx = b.getX() + b.getWidth() / 2, cy = b.getY() + b.getHeight() / 2;
        int color = textColor(b);
        if (b instanceof SpriteIconButton) {
            icon(g, b.getMessage(), cx, cy, color);
        } else {
            // drawn glyph at the left for known rows, label centred on the button
            String key = b.getMessage().getContents() instanceof TranslatableContents tc ? tc.getKey() : "";
            menuIcon(g, key, b.getX() + 16, cy, color);
            Ui.centered(g, Ui.trim(b.getMessage().getString(), b.getWidth() - 10),
                    cx, b.getY() + (b.getHeight() - 8) / 2, color);
        }
        return true;
    }

    // vanilla sliders wear the same frame, with an accent fill up to the value and a knob
    public static boolean slider(Draw g, AbstractSliderButton sl) {
        Screen s = Platform.screen();
        if (!on(s) || !sl.getClass().getName().startsWith("net.minecraft.")) return false;
        int x = sl.getX(), y = sl.getY(), w = sl.getWidth(), h = sl.getHeight();
        int accent = Colors.accent();
        frame(g, sl);
        // The value is clamped to 0..1 so the fill and knob stay inside the frame.
        double v = Math.max(0.0, Math.min(1.0, ((SliderAccess) sl).justice$value()));
        int r = Math.min(6, h / 3);
        // The fill spans the inner width, inside the 1px border on each side.
        int fillW = (int) Math.round((w - 2) * v);
        if (fillW > 1) Ui.round(g, x + 1, y + 1, x + 1 + fillW, y + h - 1, Math.max(0, r - 1),
                Colors.withAlpha(accent, sl.active ? 0x66 : 0x33));
        // The knob runs from x+1 to x+w-4, so its 2px body ends by x+w-2.
        int kx = x + 1 + (int) Math.round((w - 5) * v);
        if (sl.active) g.fill(kx, y + 3, kx + 2, y + h - 3, 0xFFF4F4F5);
        Ui.centered(g, Ui.trim(sl.getMessage().getString(), w - 10), x + w / 2, y + (h - 8) / 2, textColor(sl));
        return true;
    }

    private static int textColor(AbstractWidget w) {
        float t = GLOW.getOrDefault(w, 0f);
        // Inactive controls use a fixed grey and ignore the glow.
        return w.active ? Ui.mix(Colors.TEXT, -1, t) : Colors.TEXT3;
    }

    // the frame every restyled menu control wears: drop shadow, rounded fill and an accent
    // border that brightens on hover, eased so it never snaps
    private static void frame(Draw g, AbstractWidget w) {
        int x = w.getX(), y = w.getY(), width = w.getWidth(), h = w.getHeight();
        int accent = Colors.accent();
        boolean off = !w.active;
        boolean hov = !off && w.isHovered();
        boolean focus = !off && w.isFocused();
        float t = GLOW.getOrDefault(w, 0f);
        // Moves 30% of the way to the target each frame: hover 1, focus 0.5, otherwise 0. From
        // rest, hover gives 0.3, 0.51, 0.657 and so on.
        t += ((hov ? 1f : focus ? 0.5f : 0f) - t) * 0.30f;
        // Snaps tiny leftovers to zero so an idle control settles back to the plain look.
        if (Math.abs(t) < 0.01f) t = 0;
        // This is the only place GLOW is written, so frame() must run before textColor() for the
        // label to use this frame's value.
        GLOW.put(w, t);

        // Radius is a third of the height, capped at 6: a 20px button gets 6.
        int r = Math.min(6, h / 3);
        Ui.round(g, x, y + 2, x + width, y + h + 2, r, 0x30000000); // soft drop shadow
        boolean glass = mode() == GLASS;
        int fill, border;
        if (glass) {
            // translucent glass fill that lifts on hover
            fill = off ? 0x44101016 : Ui.mix(0x66121219, 0x9426262F, t);
            border = Ui.mix(off ? 0x2EFFFFFF : 0x4CFFFFFF, accent, t);
        } else {
            // dark surface that lifts on hover
            fill = off ? 0x90101014 : Ui.mix(0xD0121217, 0xEE22222B, t);
            border = off ? 0xFF25252C : Ui.mix(0xFF33333D, accent, t);
        }
        Ui.roundBordered(g, x, y, x + width, y + h, r, border, fill);
        // thin highlight along the top of the glass face
        if (glass) g.fill(x + r, y + 1, x + width - r, y + 2, Colors.withAlpha(0xFFFFFFFF, off ? 16 : 38));
        // The underline appears once the glow passes 0.05, with alpha 192*t.
        if (t > 0.05f) // short accent underline that grows with the hover
            g.fill(x + r + 2, y + h - 2, x + width - r - 2, y + h - 1, Colors.withAlpha(accent, Math.round(192 * t)));
    }

    // whether icon() has a glyph of its own for this sprite button
    private static boolean knownIcon(Component msg) {
        String key = msg.getContents() instanceof TranslatableContents tc ? tc.getKey() : "";
        return key.contains("language") || key.contains("accessibility");
    }

    // vector icons for the known title screen rows; returns whether one was drawn
    private static boolean menuIcon(Draw g, String key, int x, int cy, int c) {
        int y = cy;
        // Each case returns true after drawing; unknown keys fall through to false.
        switch (key) { case "menu.singleplayer" -> {
            Ui.round(g, x - 2, y - 5, x + 2, y - 1, 2, c); Ui.round(g, x - 4, y, x + 4, y + 5, 2, c); return true; }
                case "menu.multiplayer" -> {
                    Ui.round(g, x - 4, y - 4, x, y, 2, c); Ui.round(g, x - 6, y + 1, x + 2, y + 5, 2, c);
                    Ui.round(g, x + 1, y - 3, x + 5, y + 1, 2, Colors.withAlpha(c, 187));
                    Ui.round(g, x, y + 2, x + 7, y + 5, 2, Colors.withAlpha(c, 187)); return true; }
                case "menu.online" -> {
                    Ui.roundOutline(g, x - 4, y - 5, x + 4, y, 2, c); g.fill(x - 1, y, x + 1, y + 4, c);
                    g.fill(x - 4, y + 4, x + 4, y + 6, c); return true; }
                case "menu.options" -> {
                    Ui.roundOutline(g, x - 4, y - 4, x + 4, y + 4, 4, c); g.fill(x - 1, y - 1, x + 1, y + 1, c);
                    g.fill(x - 1, y - 6, x + 1, y - 4, c); g.fill(x - 1, y + 4, x + 1, y + 6, c);
                    g.fill(x - 6, y - 1, x - 4, y + 1, c); g.fill(x + 4, y - 1, x + 6, y + 1, c); return true; }
                case "menu.quit" -> {
                    Ui.roundOutline(g, x - 4, y - 2, x + 4, y + 6, 4, c); g.fill(x - 1, y - 6, x + 1, y + 1, c);
                    return true; }
                default -> {
                    // Mod Menu entries get a generic grid glyph
                    if (key.contains("modmenu") || key.contains("mod_menu")) {
                        int s = 3;
                        g.fill(x - s - 1, y - s - 1, x - 1, y - 1, c);
                        g.fill(x + 1, y - s - 1, x + s + 1, y - 1, c);
                        g.fill(x - s - 1, y + 1, x - 1, y + s + 1, c);
                        g.fill(x + 1, y + 1, x + s + 1, y + s + 1, c);
                        return true;
                    }
                }
        }
        return false;
    }

    // drawn glyphs for sprite icon buttons: a globe for language, a figure for accessibility,
    // three dots for anything else
    static void icon(Draw g, Component msg, int cx, int cy, int c) {
        String key = msg.getContents() instanceof TranslatableContents tc ? tc.getKey() : "";
        if (key.contains("language")) {
            Ui.roundOutline(g, cx - 5, cy - 5, cx + 5, cy + 5, 5, c); // globe
            g.fill(cx - 5, cy, cx + 5, cy + 1, c);
            Ui.roundOutline(g, cx - 2, cy - 5, cx + 2, cy + 5, 2, c);
        } else if (key.contains("accessibility")) {
            Ui.round(g, cx - 2, cy - 6, cx + 2, cy - 2, 2, c); // person
            g.fill(cx - 5, cy - 1, cx + 5, cy, c);
            g.fill(cx - 1, cy, cx + 1, cy + 3, c);
            g.fill(cx - 3, cy + 3, cx - 1, cy + 6, c);
            g.fill(cx + 1, cy + 3, cx + 3, cy + 6, c);
        } else {
            // Three 2x2 dots spaced 4px apart.
            for (int d = -1; d <= 1; d++) g.fill(cx + d * 4 - 1, cy - 1, cx + d * 4 + 1, cy + 1, c);
        }
    }

}
