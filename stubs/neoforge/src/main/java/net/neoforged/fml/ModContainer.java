// Stand-in for NeoForge's net.neoforged.fml.ModContainer (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.neoforged.fml;

import net.neoforged.fml.loading.moddiscovery.ModInfo;

/** One loaded mod. */
public class ModContainer {
    private final ModInfo info;

    public ModContainer(ModInfo info) { this.info = info; }

    public ModInfo getModInfo() { return info; }
}
