package cz.landetix.mod.ui;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.core.Colors;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;

/**
 * Drawing helpers: rounded shapes, text, hit testing and small widgets, all drawn through
 * {@link Draw}. Rect-like calls delegate to rounded shapes.
 */
public final class Ui {

    private Ui() {}

    public static class_327 font() {
        return class_310.method_1551().field_1772;
    }

    /** How far a circular corner of radius r is inset from the edge at row i. */
    private static int inset(int r, int i) {
        // dy is measured at the row's centre. Example for r=8: row 0 gives 8-sqrt(64-56.25), about
        // 5.2, so 5. Row 7 gives 0.
        double dy = r - i - 0.5;
        return (int) Math.round(r - Math.sqrt(Math.max(0.0, r * r - dy * dy)));
    }

    // --- shapes ---------------------------------------------------------------------------

    /** Rounded filled rectangle (pixel-exact rows). */
    public static void round(Draw g, int x0, int y0, int x1, int y1, int r, int c) {
        // The radius is clamped to half the smaller side. An empty or inverted rect gives r=0 and
        // a plain fill.
        r = Math.max(0, Math.min(r, Math.min((x1 - x0) / 2, (y1 - y0) / 2)));
        if (r == 0) { g.fill(x0, y0, x1, y1, c); return; }
        // The straight middle band comes first, then r curved rows at the top and at the bottom.
        g.fill(x0, y0 + r, x1, y1 - r, c);
        for (int i = 0; i < r; i++) {
            int dx = inset(r, i);
            g.fill(x0 + dx, y0 + i, x1 - dx, y0 + i + 1, c);
            g.fill(x0 + dx, y1 - 1 - i, x1 - dx, y1 - i, c);
        }
    }

    /** Hairline rounded-rect border (~1px, pixel-exact corners). */
    public static void roundOutline(Draw g, int x0, int y0, int x1, int y1, int r, int c) {
        r = Math.max(0, Math.min(r, Math.min((x1 - x0) / 2, (y1 - y0) / 2)));
        g.fill(x0 + r, y0, x1 - r, y0 + 1, c);
        g.fill(x0 + r, y1 - 1, x1 - r, y1, c);
        g.fill(x0, y0 + r, x0 + 1, y1 - r, c);
        g.fill(x1 - 1, y0 + r, x1, y1 - r, c);
        for (int i = 0; i < r; i++) {
            int a = inset(r, i);
            // Row 0 runs from the curve to x0+r, where the straight top edge starts. Later rows
            // span the inset change since the previous row, at least 1 px, so steep parts stay
            // connected.
            int prev = i == 0 ? r : inset(r, i - 1);
            int w = Math.max(1, prev - a);
            int b = i == 0 ? Math.max(1, r - a) : w;
            g.fill(x0 + a, y0 + i, x0 + a + b, y0 + i + 1, c);
            g.fill(x1 - a - b, y0 + i, x1 - a, y0 + i + 1, c);
            g.fill(x0 + a, y1 - 1 - i, x0 + a + b, y1 - i, c);
            g.fill(x1 - a - b, y1 - 1 - i, x1 - a, y1 - i, c);
        }
    }

    /** A rounded cell: the border colour fills the outer shape, the fill sits one pixel inside. */
    public static void roundBordered(Draw g, int x0, int y0, int x1, int y1, int r,
                                     int border, int fill) {
        round(g, x0, y0, x1, y1, r, border);
        // The inner radius is one less, so the border stays about 1 px thick along the corners.
        round(g, x0 + 1, y0 + 1, x1 - 1, y1 - 1, Math.max(0, r - 1), fill);
    }

    public static void rect(Draw g, int x0, int y0, int x1, int y1, int c) {
        round(g, x0, y0, x1, y1, 3, c);
    }

    public static void outline(Draw g, int x0, int y0, int x1, int y1, int c) {
        roundOutline(g, x0, y0, x1, y1, 3, c);
    }

    /** Cubic ease-out (1-(1-t)^3), t clamped to [0,1]. */
    public static float ease(float t) {
        t = Math.max(0f, Math.min(1f, t));
        // Example: t=0.5 gives 1-0.125 = 0.875.
        return 1f - (1f - t) * (1f - t) * (1f - t);
    }

    // --- text / hit testing ---------------------------------------------------------------

    public static void text(Draw g, String s, int x, int y, int c) {
        g.text(s, x, y, c, false);
    }

    public static void centered(Draw g, String s, int cx, int y, int c) {
        g.text(s, cx - font().method_1727(s) / 2, y, c, false);
    }

    /** Truncates to pixel width @p w, appending an ellipsis. */
    public static String trim(String s, int w) {
        var f = font();
        if (f.method_1727(s) <= w) return s;
        String dots = "…";
        // The ellipsis width is taken out of w before trimming.
        return f.method_27523(s, w - f.method_1727(dots)) + dots;
    }

    public static boolean in(double mx, double my, int x0, int y0, int x1, int y1) {
        // Half-open: the right and bottom edges are outside, matching fill's exclusive x1/y1.
        return mx >= x0 && mx < x1 && my >= y0 && my < y1;
    }

    // --- color + widgets ------------------------------------------------------------------

    /** Channel-wise mix of two ARGB colors, t clamped to [0,1]. */
    public static int mix(int a, int b, float t) {
        t = Math.max(0f, Math.min(1f, t));
        int r = 0;
        // Alpha is mixed too. The cast truncates, so mix(0xFF000000, 0xFFFFFFFF, 0.5) gives
        // 0xFF7F7F7F.
        for (int s = 0; s < 32; s += 8) {
            int ca = a >>> s & 0xFF, cb = b >>> s & 0xFF;
            r |= ((int) (ca + (cb - ca) * t) & 0xFF) << s;
        }
        return r;
    }

    /** A 20x10 pill switch — track mixes grey to the accent over {@code t}, the knob slides. */
    public static void toggle(Draw g, int x, int y, float t, int accent) {
        int track = mix(0xFF2A2A32, accent, t);
        round(g, x, y, x + 20, y + 10, 5, track);
        // The knob moves from x+1 (t=0) to x+11 (t=1). Being 8 wide, it keeps 1 px inside the 20
        // px track.
        int kx = x + 1 + Math.round(t * 10f);
        round(g, kx, y + 1, kx + 8, y + 9, 4, 0xFFF4F4F5);
    }

    /** The item render when {@code stack} is usable, else an accent glyph — the first letter
     *  of @p label when given, or a small fallback shape. Centred on (cx, cy), scaled by @p scale. */
    public static void icon(Draw g, class_1799 stack, String label, int cx, int cy, float scale) {
        // An empty stack is treated like null.
        if (stack != null && !stack.method_7960()) {
            g.push();
            // Offsets by half of the 16 px item, scaled, so the item is centred on (cx, cy).
            g.translate(cx - 8f * scale, cy - 8f * scale);
            g.scale(scale, scale);
            g.item(stack, 0, 0);
            g.pop();
            return;
        }
        int accent = Colors.accent();
        if (label != null && !label.isEmpty()) {
            String ch = label.substring(0, 1).toUpperCase();
            g.push();
            g.translate(cx - font().method_1727(ch) * scale / 2f, cy - 4f * scale);
            g.scale(scale, scale);
            text(g, ch, 0, 0, accent);
            g.pop();
            return;
        }
        // Fallback: two stacked rounded shapes.
        round(g, cx - 3, cy - 6, cx + 3, cy, 3, accent);
        round(g, cx - 6, cy + 1, cx + 6, cy + 6, 3, accent);
    }

}
