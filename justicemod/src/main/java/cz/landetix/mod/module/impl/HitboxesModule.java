package cz.landetix.mod.module.impl;

import cz.landetix.mod.module.Category;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.components.debug.DebugScreenEntryStatus;
import net.minecraft.world.item.Items;

/** Shows entity hitboxes (same as F3+B). */
public class HitboxesModule extends cz.landetix.mod.module.Module {

    private boolean applied;

    public HitboxesModule() {
        super("hitboxes", "Hitboxes", "Shows entity hitboxes (like F3+B).", Category.PVP,
                Items.ARMOR_STAND, false);
    }

    @Override
    public void tick() {
        // apply once the debug options are available
        if (!applied) apply(true);
    }

    @Override
    protected void onDisable() {
        // When debugEntries exists, this also resets applied to false, so tick applies the setting
        // again after re-enabling.
        apply(false);
    }

    private void apply(boolean on) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.debugEntries == null) return;
        mc.debugEntries.setStatus(DebugScreenEntries.ENTITY_HITBOXES, on ? DebugScreenEntryStatus.ALWAYS_ON : DebugScreenEntryStatus.NEVER);
        // applied records the last value actually written; it is left untouched when debugEntries
        // was null.
        applied = on;
    }
}
