// Stand-in for Forge's net.minecraftforge.fml.ModList (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

/** The mods the loader found, by id. */
public final class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private ModList() {}

    public static ModList get() { return INSTANCE; }

    /** Records a mod by its id and version, as read from its descriptor. */
    public void addMod(String id, String version) { mods.put(id, new ModContainer(new ModInfo(version))); }

    public boolean isLoaded(String id) { return mods.containsKey(id); }

    public Optional<? extends ModContainer> getModContainerById(String id) { return Optional.ofNullable(mods.get(id)); }
}
