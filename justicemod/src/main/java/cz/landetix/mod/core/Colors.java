package cz.landetix.mod.core;

import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.module.impl.ThemeModule;
import cz.landetix.mod.setting.ColorSetting;

/** The shared palette (ARGB), used by every screen + HUD module so the look is defined once. */
public final class Colors {
    private Colors() {}

    public static final int BG = 0xE0101014;                     // page background
    public static final int PANEL = 0xF0151519;                  // panel base (alpha already set)
    public static final int PANEL2 = 0xF01C1C22;                 // slightly lighter panel
    public static final int LINE = 0xFF2A2A32;                   // borders / rules
    public static final int TEXT = 0xFFECEBEE;                   // primary text
    public static final int TEXT2 = 0xFFA3A1AA;                  // secondary text
    public static final int TEXT3 = 0xFF6C6A74;                  // dim labels / hints

    /** The accent color: the theme module's palette pick when it is enabled and set,
     * otherwise the launcher config's accent. */
    public static int accent() {
        ThemeModule t = ModuleManager.THEME;
        if (t != null && t.enabled() && t.accent.get() != 0) {
            // An accent value of 0 counts as unset and falls through. Any other value is used
            // directly as an index into PALETTE.
            return ColorSetting.PALETTE[t.accent.get()];
        }
        return LauncherConfig.get().accent;
    }

    /** Applies a 0..255 alpha to a 0xRRGGBB color. */
    public static int withAlpha(int argb, int alpha) {
        // The input's own alpha is discarded. alpha must be 0..255, since it is not masked. For
        // example, withAlpha(0xFF112233, 0x80) gives 0x80112233.
        return (alpha << 24) | (argb & 0x00FFFFFF);
    }

    /** Darkens an ARGB color toward black by factor t (0..1, smaller = darker) keeping its A. */
    public static int darken(int argb, float t) {
        // t above 1 can push a channel past 255 into its neighbour. For example, 0xFF804020 with t
        // = 0.5 gives 0xFF402010.
        int a = (argb >>> 24) & 0xFF;
        int r = (int) (((argb >> 16) & 0xFF) * t);
        int g = (int) (((argb >> 8) & 0xFF) * t);
        int b = (int) ((argb & 0xFF) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
