// Stand-in for NeoForge's net.neoforged.fml.loading.moddiscovery.ModInfo (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.neoforged.fml.loading.moddiscovery;

/** A mod's entry in its descriptor. */
public class ModInfo {
    private final String version;

    public ModInfo(String version) { this.version = version; }

    public String getVersion() { return version; }
}
