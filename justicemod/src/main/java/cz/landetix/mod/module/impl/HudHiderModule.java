/*
 * Holds one public boolean switch per HUD element, registered through add, so that other code can
 * read each one directly; the class has no logic of its own.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.module.Category;
import cz.landetix.mod.setting.BoolSetting;

import net.minecraft.world.item.Items;

/**
 * Granular control over which HUD elements are hidden while recording (toggled by J).
 * Each element has its own switch.
 */
public class HudHiderModule extends cz.landetix.mod.module.Module {

    /**
     * Hotbar, the health/food/armor bars, the XP bar and effect icons default to on; chat,
     * scoreboard, boss bar, crosshair, tab list, titles and the Justice HUD modules default to
     * off.
     */
    public final BoolSetting hotbar = add(new BoolSetting("hotbar", "Hotbar", true));
    public final BoolSetting bars = add(new BoolSetting("bars", "Health, food, armor", true));
    public final BoolSetting xp = add(new BoolSetting("xp", "XP bar", true));
    public final BoolSetting chat = add(new BoolSetting("chat", "Chat", false));
    public final BoolSetting scoreboard = add(new BoolSetting("scoreboard", "Scoreboard", false));
    public final BoolSetting bossbar = add(new BoolSetting("bossbar", "Boss bar", false));
    public final BoolSetting effects = add(new BoolSetting("effects", "Effect icons", true));
    public final BoolSetting crosshair = add(new BoolSetting("crosshair", "Crosshair", false));
    public final BoolSetting tab = add(new BoolSetting("tab", "Tab list", false));
    public final BoolSetting titles = add(new BoolSetting("titles", "Titles", false));
    public final BoolSetting justice = add(new BoolSetting("justice", "Justice HUD modules", false));

    public HudHiderModule() {
        super("hudhider", "Clean HUD", "Pick which HUD parts to hide while recording (J key).",
                Category.RECORDING, Items.PAINTING, false);
    }
}
