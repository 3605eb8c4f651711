package cz.landetix.mod.module.impl;

import cz.landetix.mod.module.Category;
import cz.landetix.mod.setting.NumberSetting;

import net.minecraft.world.item.Items;

/** Lowers the burning-on-screen overlay so it stops blocking the view. */
public class LowFireModule extends cz.landetix.mod.module.Module {

    /** How far to push the flames down. */
    public final NumberSetting offset = add(new NumberSetting("offset", "Lowered by", 0.30, 0.10, 0.60, 0.05, ""));

    /**
     * This module only holds a setting: the offset is 0.10 to 0.60 in steps of 0.05, default 0.30.
     */
    public LowFireModule() {
        super("lowfire", "Low fire", "Burning overlay no longer blocks your view.",
                Category.PVP, Items.CAMPFIRE, true);
    }
}
