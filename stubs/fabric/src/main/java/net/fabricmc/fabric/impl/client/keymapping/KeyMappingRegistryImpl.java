// Stand-in for Fabric's net.fabricmc.fabric.impl.client.keymapping.KeyMappingRegistryImpl (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.fabric.impl.client.keymapping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

/** The mapped keys of all mods; they are appended to the options' key array whenever options load. */
public final class KeyMappingRegistryImpl {
    private KeyMappingRegistryImpl() {}

    private static final List<KeyMapping> MODDED = new ArrayList<>();

    public static KeyMapping register(KeyMapping mapping) {
        for (KeyMapping k : MODDED) {
            if (k.getName().equals(mapping.getName())) throw new IllegalArgumentException("Duplicate key: " + k.getName());
        }
        MODDED.add(mapping);
        return mapping;
    }

    /** The options' keys with every registered mod key added once. */
    public static KeyMapping[] process(KeyMapping[] keys) {
        List<KeyMapping> all = new ArrayList<>(Arrays.asList(keys));
        for (KeyMapping k : MODDED) if (!all.contains(k)) all.add(k);
        return all.toArray(KeyMapping[]::new);
    }
}
