package cz.landetix.mod.module.impl;

import cz.landetix.mod.module.Category;

import net.minecraft.class_11631;
import net.minecraft.class_11635;
import net.minecraft.class_1802;
import net.minecraft.class_310;

/** Shows entity hitboxes (same as F3+B). */
public class HitboxesModule extends cz.landetix.mod.module.Module {

    private boolean applied;

    public HitboxesModule() {
        super("hitboxes", "Hitboxes", "Shows entity hitboxes (like F3+B).", Category.PVP,
                class_1802.field_8694, false);
    }

    @Override
    public void tick() {
        // apply once the debug options are available
        if (!applied) apply(true);
    }

    @Override
    protected void onDisable() {
        // When field_61504 exists, this also resets applied to false, so tick applies the setting
        // again after re-enabling.
        apply(false);
    }

    private void apply(boolean on) {
        class_310 mc = class_310.method_1551();
        if (mc.field_61504 == null) return;
        mc.field_61504.method_72767(class_11631.field_61581, on ? class_11635.field_61593 : class_11635.field_61595);
        // applied records the last value actually written; it is left untouched when field_61504
        // was null.
        applied = on;
    }
}
