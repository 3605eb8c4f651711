package cz.landetix.mod.loader;

import cz.landetix.mod.core.Hooks;

import net.minecraftforge.fml.common.Mod;

// Forge entry point; all wiring lives in core.Hooks.
@Mod("justicemod")
public final class ForgeEntry {
    /**
     * Runs when Forge loads the "justicemod" mod and hands off to Hooks.init.
     */
    public ForgeEntry() {
        Hooks.init();
    }
}
