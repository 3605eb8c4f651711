package cz.landetix.mod.hud;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.core.Colors;
import cz.landetix.mod.module.HudModule;
import cz.landetix.mod.module.Module;
import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.social.SocialFeed;
import cz.landetix.mod.ui.HudEditorScreen;
import cz.landetix.mod.ui.Ui;

/** Renders the enabled HUD modules over the game. */
public final class HudRenderer {
    /**
     * Static holder only; never instantiated.
     */
    private HudRenderer() {}

    public static void render(Draw g) {
        // Nothing while the HUD is hidden or the HUD editor draws its own preview.
        if (Platform.hudHidden() || Platform.screen() instanceof HudEditorScreen) return;
        drawChatToast(g);
        // The chat toast is drawn before this check, so it still shows while HUD_HIDER hides the
        // widgets.
        if (ModuleManager.HUD_HIDER.enabled() && ModuleManager.HUD_HIDER.justice.on()) return;
        if (Platform.debugOpen()) return;
        long now = System.nanoTime();
        // Capped at 0.1 s so a long stall does not jump every fade to its end.
        float dt = Math.min(0.1f, (now - lastFrame) / 1e9f);
        lastFrame = now;
        for (Module m : ModuleManager.all()) {
            if (!(m instanceof HudModule h)) continue;
            float target = (h.enabled() && h.visible()) ? 1f : 0f;
            // Each frame closes a share of the remaining gap equal to dt * 12. At 60 fps that is
            // about 0.2, and the snap below ends the tail.
            h.appear += (target - h.appear) * Math.min(1f, dt * 12f);
            if (Math.abs(target - h.appear) < 0.01f) h.appear = target;
            // Nearly invisible widgets are skipped rather than drawn at almost zero strength.
            if (h.appear <= 0.02f) continue;
            // Widgets fade with their appear progress, then reset to full strength.
            h.fade = h.appear;
            drawAnimated(g, h, h.appear);
            h.fade = 1f;
        }
    }

    /**
     * Start of the previous rendered frame, used for the fade timing.
     */
    private static long lastFrame = System.nanoTime();

    /** The social feed toast: title on top, the trimmed message, then an optional hint line. */
    private static void drawChatToast(Draw g) {
        var t = SocialFeed.currentToast();
        if (t == null) return;
        float age = (System.currentTimeMillis() - t.shownAt()) / 1000f;
        // Fades in over 0.25 s, holds, then fades out from 4.6 s to 5 s. At age 0.1 s, a = 0.4.
        float a = Math.min(1f, Math.min(age / 0.25f, (5f - age) / 0.4f));
        if (a <= 0) return;
        String text = Ui.trim(t.text(), 220);
        String hint = t.hint();
        int w = Math.max(Ui.w(t.title()), Math.max(Ui.w(text), Ui.w(hint))) + 20;
        int h = hint.isEmpty() ? 26 : 36;
        int x = (g.width() - w) / 2;
        // Slides down as it appears: y = -6 at a = 0, y = 6 at a = 1.
        int y = 6 - Math.round((1f - a) * 12);
        int alpha = Math.round(a * 232);
        Ui.round(g, x, y, x + w, y + h, 6, (alpha << 24) | 0x101014);
        g.fill(x + 6, y, x + w - 6, y + 1, Colors.withAlpha(Colors.accent(), Math.round(a * 255)));
        // Text alpha is kept at 4 or more, even when a is near zero.
        g.text(t.title(), x + 10, y + 4, Colors.withAlpha(Colors.accent(), Math.max(4, Math.round(a * 255))), false);
        g.text(text, x + 10, y + 14, Colors.withAlpha(Colors.TEXT, Math.max(4, Math.round(a * 255))), false);
        if (!hint.isEmpty())
            g.text(hint, x + 10, y + 24, Colors.withAlpha(Colors.TEXT3, Math.max(4, Math.round(a * 255))), false);
    }

    /** A subtle grow-in around the widget center while it pops in. */
    private static void drawAnimated(Draw g, HudModule h, float a) {
        // Fully grown widgets skip the push, scale and pop.
        if (a >= 1f) { draw(g, h, false); return; }
        int[] r = bounds(h, g.width(), g.height());
        // Scale goes from 0.92 at a = 0 to 1 at a = 1, so a = 0.5 gives 0.96.
        float s = 0.92f + 0.08f * a;
        g.push();
        g.translate(r[0] + r[2] / 2f, r[1] + r[3] / 2f);
        g.scale(s, s);
        g.translate(-(r[0] + r[2] / 2f), -(r[1] + r[3] / 2f));
        draw(g, h, false);
        g.pop();
    }

    /** Bounding box {x, y, w, h} of a HUD module at its place and scale, clamped fully on-screen. */
    public static int[] bounds(HudModule h, int sw, int sh) {
        float s = h.scale.f();
        // h.x and h.y are fractions of the screen. Width and height are in scaled pixels.
        int w = Math.round(h.width() * s);
        int ht = Math.round(h.height() * s);
        int x = Math.round(h.x * sw);
        int y = Math.round(h.y * sh);
        // Keeps the box on-screen. With sw = 1920, h.x = 0.98 and w = 100, x becomes 1820. A box
        // wider than the screen is pinned to 0.
        x = Math.max(0, Math.min(sw - w, x));
        y = Math.max(0, Math.min(sh - ht, y));
        return new int[] {x, y, w, ht};
    }

    public static void draw(Draw g, HudModule h, boolean preview) {
        int[] b = bounds(h, g.width(), g.height());
        float s = h.scale.f();
        g.push();
        g.translate(b[0], b[1]);
        g.scale(s, s);
        h.draw(g, preview);
        g.pop();
    }
}
