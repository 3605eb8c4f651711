// Stand-in for Forge's net.minecraftforge.fml.ModContainer (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraftforge.fml;

import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

/** One loaded mod. */
public class ModContainer {
    private final ModInfo info;

    public ModContainer(ModInfo info) { this.info = info; }

    public ModInfo getModInfo() { return info; }
}
