package cz.landetix.mod.core;

import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.module.impl.ThemeModule;

/**
 * Reads colours from the active ThemeModule preset.
 */
public final class Theme {

    private Theme() {
    }

    /**
     * One palette per theme: panel, border, field, line, card, card border, card border hover,
     * strip, track, field hover.
     */
    private static final int[][] THEMES = {
            {0x0C0C0F, 0x24242B, 0x16161B, 0x1C1C22, 0x141418, 0x22222A, 0x34343E, 0x222228, 0x2A2A32, 0x26262E},
            {0x0C0C0F, 0x2A2A33, 0x16161B, 0x1C1C22, 0x141418, 0x26262E, 0x3A3A46, 0x222228, 0x2A2A32, 0x26262E},
            {0x0B0F1A, 0x1E2740, 0x111827, 0x1A2236, 0x101729, 0x1E2A45, 0x2F3D60, 0x1C2640, 0x24304D, 0x1F2A44},
            {0x000000, 0x1A1A1A, 0x0A0A0A, 0x141414, 0x080808, 0x1A1A1A, 0x2A2A2A, 0x161616, 0x202020, 0x1C1C1C},
    };

    private static int[] cur() {
        ThemeModule t = ModuleManager.THEME;
        // Row order in THEMES must match theme.index(); an index of 4 or more would throw. A
        // missing or disabled module uses the first row.
        return t == null || !t.enabled() ? THEMES[0] : THEMES[t.theme.index()];
    }

    /** Alpha for surfaces; fully opaque unless the theme module sets an opacity. */
    private static int alpha() {
        ThemeModule t = ModuleManager.THEME;
        if (t == null || !t.enabled()) return 0xFF;
        // Opacity is a percentage. For example, 50 gives 0.5, and round(127.5) gives alpha 128.
        double o = t.opacity.get().doubleValue() / 100.0;
        // Theme 1 caps the opacity at 72%.
        if (t.theme.index() == 1) o = Math.min(o, 0.72);
        // On theme 1 at 100%, this gives 0.72 * 255 = 183.6, rounded to 184.
        return (int) Math.round(o * 255);
    }

    private static int solid(int i) {
        // Palette entries are 24-bit RGB, and alpha is OR'd into the top byte.
        return 0xFF000000 | cur()[i];
    }

    private static int surface(int i) {
        // Only panel, field and card use the theme opacity. Every other colour is always opaque.
        return (alpha() << 24) | cur()[i];
    }

    public static int panel() {
        return surface(0);
    }

    public static int border() {
        return solid(1);
    }

    public static int field() {
        return surface(2);
    }

    public static int line() {
        return solid(3);
    }

    public static int card() {
        return surface(4);
    }

    public static int cardBorder() {
        return solid(5);
    }

    public static int cardBorderHover() {
        return solid(6);
    }

    public static int strip() {
        return solid(7);
    }

    public static int track() {
        return solid(8);
    }

    public static int fieldHover() {
        return solid(9);
    }

    /** ThemeModule.animations -- if the module is disabled, the UI animates as usual. */
    public static boolean animations() {
        ThemeModule t = ModuleManager.THEME;
        // Animations stay on unless an enabled module turns them off.
        return t == null || !t.enabled() || t.animations.on();
    }
}
