package cz.landetix.mod.core;

import net.minecraft.client.Minecraft;

/**
 * Czech/English UI text. Uses the launcher language setting when it is set,
 * otherwise follows the game language option ({@code cs*} → Czech).
 */
public final class Lang {
    private Lang() {
    }

    public static boolean czech() {
        String l = LauncherConfig.get().language;
        // A null or empty launcher setting falls back to the game option.
        if (l != null && !l.isEmpty()) {
            return l.startsWith("cs");
        }
        Minecraft mc = Minecraft.getInstance();
        // Options can be null early in startup; then English is used.
        return mc.options != null && mc.options.languageCode.startsWith("cs");
    }

    /** Pick a string by the active language. */
    public static String tr(String cs, String en) {
        return czech() ? cs : en;
    }
}
