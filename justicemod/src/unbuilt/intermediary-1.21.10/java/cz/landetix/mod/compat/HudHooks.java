/*
 * Registers the mod's HudRenderer layer with Fabric's HUD element registry and wraps vanilla HUD
 * elements so each is skipped while the HUD hider module is enabled and its matching setting is
 * on. Settings are read inside the render lambdas, so toggles take effect on the next frame
 * without registering again.
 */
package cz.landetix.mod.compat;

import cz.landetix.mod.hud.HudRenderer;
import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.module.impl.HudHiderModule;
import cz.landetix.mod.setting.BoolSetting;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.class_2960;

/**
 * Register HUD drawing and element hiding through Fabric's HUD element API.
 */
public final class HudHooks {
    private HudHooks() {}

    public static void register() {
        // Attached before CHAT, so chat and the elements after it draw over this layer.
        HudElementRegistry.attachElementBefore(VanillaHudElements.CHAT,
                class_2960.method_60655("justicemod", "hud"),
                (g, dt) -> HudRenderer.render(new Draw(g)));

        HudHiderModule hider = ModuleManager.HUD_HIDER;
        // One setting can gate several elements; for example, bars covers armor, health, food, air
        // and mount health.
        hide(VanillaHudElements.HOTBAR, hider.hotbar);
        hide(VanillaHudElements.ARMOR_BAR, hider.bars);
        hide(VanillaHudElements.HEALTH_BAR, hider.bars);
        hide(VanillaHudElements.FOOD_BAR, hider.bars);
        hide(VanillaHudElements.AIR_BAR, hider.bars);
        hide(VanillaHudElements.MOUNT_HEALTH, hider.bars);
        hide(VanillaHudElements.INFO_BAR, hider.xp);
        hide(VanillaHudElements.EXPERIENCE_LEVEL, hider.xp);
        // The held item tooltip follows the hotbar setting.
        hide(VanillaHudElements.HELD_ITEM_TOOLTIP, hider.hotbar);
        hide(VanillaHudElements.CHAT, hider.chat);
        hide(VanillaHudElements.SCOREBOARD, hider.scoreboard);
        hide(VanillaHudElements.BOSS_BAR, hider.bossbar);
        hide(VanillaHudElements.STATUS_EFFECTS, hider.effects);
        hide(VanillaHudElements.PLAYER_LIST, hider.tab);
        hide(VanillaHudElements.TITLE_AND_SUBTITLE, hider.titles);

        // Replace (not just hide) the crosshair so the custom one can be drawn. Hidden
        // entirely by the hider; otherwise the custom crosshair when enabled, else vanilla.
        HudElementRegistry.replaceElement(VanillaHudElements.CROSSHAIR, vanilla -> (g, dt) -> {
            // The hider is checked first, so it wins even when the custom crosshair module is
            // enabled.
            if (hider.enabled() && hider.crosshair.on()) {
                return;
            }
            if (ModuleManager.CROSSHAIR.enabled()) {
                ModuleManager.CROSSHAIR.draw(new Draw(g));
            } else {
                vanilla.render(g, dt);
            }
        });
    }

    private static void hide(class_2960 id, BoolSetting when) {
        HudHiderModule hider = ModuleManager.HUD_HIDER;
        HudElementRegistry.replaceElement(id, vanilla -> (g, dt) -> {
            // Vanilla renders when the hider is off or this setting is off; with the hider on and,
            // say, chat on, the element is not drawn that frame.
            if (!hider.enabled() || !when.on()) vanilla.render(g, dt);
        });
    }
}
