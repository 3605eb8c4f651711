package cz.landetix.mod.compat;

import cz.landetix.mod.neomixin.OptionsAccessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;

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
    private static final List<class_304> KEYS = new ArrayList<>();

    /** Appends any missing registered mappings; true if something was added (caller saves options). */
    public static boolean apply(class_315 options) {
        // Copied into a list because the array has a fixed size; the contains check stops
        // duplicates, so apply can be called repeatedly.
        List<class_304> all = new ArrayList<>(Arrays.asList(options.field_1839));
        boolean added = false;
        for (class_304 k : KEYS) {
            if (!all.contains(k)) {
                all.add(k);
                added = true;
            }
        }
        if (added) {
            ((OptionsAccessor) options).justice$setKeyMappings(all.toArray(class_304[]::new));
        }
        return added;
    }

    public static class_304 add(class_304 key) {
        KEYS.add(key);
        // Add to the live options right away when they already exist.
        class_315 options = class_310.method_1551() == null ? null : class_310.method_1551().field_1690;
        if (options != null && apply(options)) {
            // Options are saved only when the array actually changed.
            options.method_1636();
        }
        return key;
    }
}
