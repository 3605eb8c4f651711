// Stand-in for Fabric's net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.fabricmc.fabric.impl.client.keymapping.KeyMappingRegistryImpl;
import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private KeyMappingHelper() {}

    /** Adds the mapping to the game's options (and so to the key binds screen). */
    public static KeyMapping registerKeyMapping(KeyMapping mapping) { return KeyMappingRegistryImpl.register(mapping); }
}
