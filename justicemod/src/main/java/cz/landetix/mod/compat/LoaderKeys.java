package cz.landetix.mod.compat;

import cz.landetix.mod.neomixin.OptionsAccessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

/**
 * Non-Fabric key registration: registered mappings are appended to the options'
 * key mapping array.
 */
public final class LoaderKeys {
    private LoaderKeys() {}

    /**
     * Every mapping registered so far, kept so that apply can add them to options that are created
     * later.
     */
    private static final List<KeyMapping> KEYS = new ArrayList<>();

    /** Appends any missing registered mappings; true if something was added (caller reloads options). */
    public static boolean apply(Options options) {
        // Copied into a list because the array has a fixed size; the contains check stops
        // duplicates, so apply can be called repeatedly.
        List<KeyMapping> all = new ArrayList<>(Arrays.asList(options.keyMappings));
        boolean added = false;
        for (KeyMapping k : KEYS) {
            if (!all.contains(k)) {
                all.add(k);
                added = true;
            }
        }
        if (added) {
            ((OptionsAccessor) options).justice$setKeyMappings(all.toArray(KeyMapping[]::new));
        }
        return added;
    }

    public static KeyMapping add(KeyMapping key) {
        KEYS.add(key);
        // Add to the live options right away when they already exist.
        Options options = Minecraft.getInstance() == null ? null : Minecraft.getInstance().options;
        if (options != null && apply(options)) {
            // Options are reloaded only when the array actually changed, so saved bindings apply to the new keys.
            options.load();
        }
        return key;
    }
}
