/*
 * Switches HUD modules between fixed layouts. apply walks every module from ModuleManager, resets
 * each HUD module's layout, and enables it only if its id is in the preset's set. resetLayout does
 * the reset alone. Both save the config once, after the loop.
 */
package cz.landetix.mod.hud;

import cz.landetix.mod.core.Config;
import cz.landetix.mod.module.HudModule;
import cz.landetix.mod.module.Module;
import cz.landetix.mod.module.ModuleManager;

import java.util.Set;

/** One-click HUD layouts (module sets) for common situations. */
public final class HudPresets {
    private HudPresets() {}

    public record Preset(String label, Set<String> modules) {}

    /**
     * The Recording preset has an empty set, so applying it turns every HUD module off.
     */
    public static final Preset[] ALL = {
            new Preset("PvP", Set.of("fps", "cps", "keystrokes", "armor", "potions", "combo", "reach")),
            new Preset("Minimal", Set.of("fps", "armor")),
            new Preset("Streamer", Set.of("fps", "keystrokes", "session", "clock")),
            new Preset("Recording", Set.of()),
    };

    public static void apply(Preset p) {
        for (Module m : ModuleManager.all()) {
            if (m instanceof HudModule h) {
                h.resetLayout();
                h.setEnabled(p.modules().contains(h.id));
            }
        }
        Config.save();
    }

    /** Back to the default arrangement, enabled set untouched. */
    public static void resetLayout() {
        for (Module m : ModuleManager.all()) {
            if (m instanceof HudModule h) h.resetLayout();
        }
        Config.save();
    }
}
