package cz.landetix.mod.loader;

import cz.landetix.mod.core.Hooks;

import net.neoforged.fml.common.Mod;

// NeoForge entry point; all wiring lives in core.Hooks.
@Mod("justicemod")
public final class NeoForgeEntry {
    /**
     * Runs when NeoForge loads the "justicemod" mod and hands off to Hooks.init.
     */
    public NeoForgeEntry() {
        Hooks.init();
    }
}
