// Stand-in for Fabric's net.fabricmc.loader.impl.FabricLoaderImpl (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.loader.impl;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;

/** The loader's state: the game directory and the mods found. */
public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    private Path gameDir = Path.of("").toAbsolutePath();

    private FabricLoaderImpl() {}

    public void setGameDir(Path gameDir) { this.gameDir = gameDir.toAbsolutePath(); }

    /** Records a mod by its id and version, as read from its fabric.mod.json. */
    public void addMod(String id, String version) {
        ModMetadata meta = new ModMetadata() {
            @Override
            public String getId() { return id; }

            @Override
            public Version getVersion() { return () -> version; }
        };
        mods.put(id, () -> meta);
    }

    @Override
    public Path getGameDir() { return gameDir; }

    @Override
    public Path getConfigDir() { return gameDir.resolve("config"); }

    @Override
    public boolean isModLoaded(String id) { return mods.containsKey(id); }

    @Override
    public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods.get(id)); }
}
