package cz.landetix.mod.module.impl;

import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.ModuleManager;

import net.minecraft.world.item.Items;

// Vanilla mode: while enabled, all modules and hotkeys are suspended. This module is exempt itself
// so that it can still be turned off.
public class VanillaModule extends cz.landetix.mod.module.Module {

    public VanillaModule() {
        super("vanilla", "Vanilla mode", "Turns off every module and hotkey \u2014 the game is fully vanilla. "
                        + "Your setup is kept.",
                Category.RECORDING, Items.GRASS_BLOCK, false);
    }

    @Override
    protected boolean vanillaExempt() {
        return true;
    }

    @Override
    protected void onEnable() {
        // Everything not exempt stays suspended until this module is disabled again.
        ModuleManager.setSuspended(true);
    }

    @Override
    protected void onDisable() {
        ModuleManager.setSuspended(false);
    }
}
