package cz.landetix.mod.compat;

import cz.landetix.mod.hud.HudRenderer;
import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.module.impl.HudHiderModule;
import cz.landetix.mod.setting.BoolSetting;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.resources.Identifier;

/** Registers the HUD overlay and the vanilla-hider hooks. */
public final class HudHooks {

    private HudHooks() {
    }

    public static void register() {
        // Draw our HUD before the chat panel.
        HudElementRegistry.attachElementBefore(VanillaHudElements.CHAT,
                Identifier.fromNamespaceAndPath("justicemod", "hud"),
                (g, dt) -> HudRenderer.render(new Draw(g)));

        HudHiderModule hider = ModuleManager.HUD_HIDER;

        // HUD hider: skip vanilla elements listed in the hider (when the master module is on).
        hide(VanillaHudElements.HOTBAR, hider.hotbar);
        hide(VanillaHudElements.ARMOR_BAR, hider.bars);
        hide(VanillaHudElements.HEALTH_BAR, hider.bars);
        hide(VanillaHudElements.FOOD_BAR, hider.bars);
        hide(VanillaHudElements.AIR_BAR, hider.bars);
        hide(VanillaHudElements.MOUNT_HEALTH, hider.bars);
        // The info bar shares the xp toggle with the level number.
        hide(VanillaHudElements.INFO_BAR, hider.xp);
        hide(VanillaHudElements.EXPERIENCE_LEVEL, hider.xp);
        // The held-item tooltip follows the hotbar toggle, not a toggle of its own.
        hide(VanillaHudElements.HELD_ITEM_TOOLTIP, hider.hotbar);
        hide(VanillaHudElements.CHAT, hider.chat);
        hide(VanillaHudElements.SCOREBOARD, hider.scoreboard);
        hide(VanillaHudElements.BOSS_BAR, hider.bossbar);
        hide(VanillaHudElements.MOB_EFFECTS, hider.effects);
        hide(VanillaHudElements.PLAYER_LIST, hider.tab);
        hide(VanillaHudElements.TITLE_AND_SUBTITLE, hider.titles);

        // Crosshair: hidden by the hider, replaced by our own when the crosshair module is on.
        HudElementRegistry.replaceElement(VanillaHudElements.CROSSHAIR, vanilla -> (g, dt) -> {
            // The hider check comes first, so hiding wins over our custom crosshair.
            if (hider.enabled() && hider.crosshair.on()) {
                return;
            }
            if (ModuleManager.CROSSHAIR.enabled()) {
                ModuleManager.CROSSHAIR.draw(new Draw(g));
            } else {
                vanilla.extractRenderState(g, dt);
            }
        });
    }

    /** Replaces one vanilla HUD element so it is skipped while the hider is on with its toggle set. */
    private static void hide(Identifier id, BoolSetting when) {
        // The module is read once at registration; each hook keeps that instance even if the field
        // changes later.
        HudHiderModule hider = ModuleManager.HUD_HIDER;
        HudElementRegistry.replaceElement(id, vanilla -> (g, dt) -> {
            // Both the master switch and the toggle are read per frame, so changes apply without
            // registering again.
            if (!hider.enabled() || !when.on()) {
                vanilla.extractRenderState(g, dt);
            }
        });
    }
}
