package cz.landetix.mod.ui;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.core.Colors;
import cz.landetix.mod.core.Theme;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Self drawn UI widgets.
 *
 * Callers pass 8 digit ARGB.
 */
public final class Ui {

    private Ui() {}

    public static Font font() { return Minecraft.getInstance().font; }

    // Every piece of choice based styled text lives in platform, so the UI doesn't repeat ternaries everywhere..
    public static Component styled(String s) { return Platform.uiFont(s); }
    /**
     * Measures the styled component, so widths match text drawn through styled().
     */
    public static int w(String s) { return font().width(styled(s)); }

    // ── Rounded geometry ──────────────────────────────────────────────────────────

    /** Inset (from the corner edge) of row {@code i} of a radius-{@code r} corner arc. */
    private static int inset(int r, int i) {
        // Measured at the centre of the pixel row. For r = 3, rows 0, 1 and 2 give insets 1, 0 and
        // 0.
        double dy = r - i - 0.5;
        return (int) Math.round(r - Math.sqrt(Math.max(0, r * r - dy * dy)));
    }

    /** A filled rounded rectangle. */
    public static void round(Draw g, int x0, int y0, int x1, int y1, int r, int c) {
        // The radius is capped at half the shorter side so the arcs never overlap. A radius of 0
        // gives a plain fill.
        r = Math.max(0, Math.min(r, Math.min((x1 - x0) / 2, (y1 - y0) / 2)));
        if (r == 0) { g.fill(x0, y0, x1, y1, c); return; }
        g.fill(x0, y0 + r, x1, y1 - r, c);                       // the wide middle band
        for (int i = 0; i < r; i++) {                            // the two corner arcs
            int in = inset(r, i);
            g.fill(x0 + in, y0 + i,             x1 - in, y0 + i + 1,     c);
            g.fill(x0 + in, y1 - 1 - i,         x1 - in, y1 - i,         c);
        }
    }

    /**
     * A one-pixel ring along the rounded outline. Built from the same arc math as
     * the fill so it stays seamless at every corner.
     */
    public static void roundOutline(Draw g, int x0, int y0, int x1, int y1, int r, int c) {
        r = Math.max(0, Math.min(r, Math.min((x1 - x0) / 2, (y1 - y0) / 2)));
        g.fill(x0 + r, y0,         x1 - r, y0 + 1,     c);           // top
        g.fill(x0 + r, y1 - 1,     x1 - r, y1,         c);           // bottom
        g.fill(x0,     y0 + r,     x0 + 1, y1 - r,     c);           // left
        g.fill(x1 - 1, y0 + r,     x1,     y1 - r,     c);           // right
        for (int i = 0; i < r; i++) {                                // corner ring tips
            int a = inset(r, i);
            int prev = i == 0 ? r : inset(r, i - 1);
            // Each ring row spans from this row's inset to the previous row's inset, at least 1 px
            // wide, so steep parts of the arc stay connected.
            int w = Math.max(1, prev - a);
            if (i == 0) w = Math.max(1, r - a);
            g.fill(x0 + a,     y0 + i,     x0 + a + w, y0 + i + 1, c);
            g.fill(x1 - a - w, y0 + i,     x1 - a,     y0 + i + 1, c);
            g.fill(x0 + a,     y1 - 1 - i, x0 + a + w, y1 - i,     c);
            g.fill(x1 - a - w, y1 - 1 - i, x1 - a,     y1 - i,     c);
        }
    }

    public static void roundBordered(Draw g, int x0, int y0, int x1, int y1, int r, int border, int fill) {
        round(g, x0, y0, x1, y1, r, fill);
        roundOutline(g, x0, y0, x1, y1, r, border);
    }

    public static void rect(Draw g, int x0, int y0, int x1, int y1, int c) { round(g, x0, y0, x1, y1, 3, c); }
    public static void outline(Draw g, int x0, int y0, int x1, int y1, int c) { roundOutline(g, x0, y0, x1, y1, 3, c); }

    /** The mod's screen panel with its darker sidebar column {@code sidebar} px wide. */
    public static void panel(Draw g, int px0, int py0, int px1, int py1, int sidebar, int accent) {
        // soft drop shadow
        round(g, px0 - 1, py0 + 2, px1 + 1, py1 + 4, 10, 0x40000000);

        // panel: outer ring, body, top accent, depth shade, top glow
        roundBordered(g, px0, py0, px1, py1, 8, Theme.border(), Theme.panel());
        g.fill(px0 + 10, py0, px1 - 10, py0 + 1, accent);
        g.fill(px0 + 8, py0 + 1, px1 - 8, py0 + 2, Colors.withAlpha(0xFFFFFFFF, 46));
        for (int i = 0; i < 26; i++) {
            // Glow alpha falls off quadratically over 26 rows: 18 at the top and about 5 at row
            // 13. Rows that round to 0 are skipped.
            int a = Math.round(18f * (1f - i / 26f) * (1f - i / 26f));
            if (a > 0) g.fill(px0 + 2, py0 + 2 + i, px1 - 2, py0 + 3 + i,
                    Colors.withAlpha(0xFFFFFFFF, a));
        }

        int dark = mix(Theme.panel(), 0xFF000000, 0.28f);
        round(g, px0 + 1, py0 + 1, px0 + sidebar, py1 - 1, 7, dark);
        g.fill(px0 + sidebar - 8, py0 + 1, px0 + sidebar, py1 - 1, dark);
        g.fill(px0 + sidebar, py0 + 1, px0 + sidebar + 1, py1 - 1, Theme.line());
    }

    // Motion

    /** 0..1 eased out, for open and hover transitions. */
    public static float ease(float t) {
        t = Math.max(0f, Math.min(1f, t));
        // Cubic ease-out. For example, t 0.5 gives 0.875.
        return 1f - (1f - t) * (1f - t) * (1f - t);
    }

    /** Vanilla-height text without a shadow. */
    public static void text(Draw g, String s, int x, int y, int c) { g.text(s, x, y, c, false); }
    /**
     * Integer halving puts odd widths half a pixel left of centre.
     */
    public static void centered(Draw g, String s, int cx, int y, int c) { g.text(s, cx - w(s) / 2, y, c, false); }

    /** Truncate with an ellipsis to fit {@code max} pixels. */
    public static String trim(String s, int max) {
        if (w(s) <= max) return s;
        String d = "…";
        int dw = w(d);
        while (s.length() > 1 && w(s) + dw > max) s = s.substring(0, s.length() - 1);
        return s + d;
    }

    public static boolean in(double mx, double my, int x0, int y0, int x1, int y1) {
        // The right and bottom edges are exclusive, matching the bounds fill uses.
        return mx >= x0 && mx < x1 && my >= y0 && my < y1;
    }

    public static int mix(int a, int b, float t) {
        t = Math.max(0f, Math.min(1f, t));
        // Per-channel, to avoid overflowing one channel corrupting the next.
        int r = 0;
        // Alpha is included at shift 24. Example: mix(0xff000000, 0xffffffff, 0.5) gives
        // 0xff7f7f7f.
        for (int s = 0; s < 32; s += 8) {
            int ca = (a >>> s) & 0xff, cb = (b >>> s) & 0xff;
            r |= ((int) (ca + (cb - ca) * t) & 0xff) << s;
        }
        return r;
    }

    public static void toggle(Draw g, int x, int y, float t, int accent) {
        int track = mix(0xff2a2a32, accent, t);
        round(g, x, y, x + 20, y + 10, 5, track);
        // The knob moves 10 px, from x+1 when off to x+11 when on, so the 8 px knob stays 1 px
        // inside the 20 px track.
        int kx = x + 1 + Math.round(t * 10);
        round(g, kx, y + 1, kx + 8, y + 9, 4, 0xfff4f4f5);
    }

    public static void icon(Draw g, ItemStack stack, String label, int cx, int cy, float scale) {
        if (stack != null && !stack.isEmpty()) {
            // A real item.
            g.push();
            // Items draw at 16 px at scale 1, so moving back 8*scale centres the item on cx, cy.
            g.translate(cx - 8f * scale, cy - 8f * scale);
            g.scale(scale, scale);
            g.item(stack, 0, 0);
            g.pop();
            return;
        }
        // No item to draw: color badge from the theme, and the label's first letter or a rounded shape.
        int c = Colors.accent();
        if (label != null && !label.isEmpty()) {
            String ch = label.substring(0, 1).toUpperCase();
            g.push();
            // Shifts left by half the scaled letter width to centre it on cx.
            g.translate(cx - w(ch) * scale / 2f, cy - 4f * scale);
            g.scale(scale, scale);
            text(g, ch, 0, 0, c);
            g.pop();
        } else {
            round(g, cx - 3, cy - 6, cx + 3, cy, 3, c);
            round(g, cx - 6, cy + 1, cx + 6, cy + 6, 3, c);
        }
    }
}
