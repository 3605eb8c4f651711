// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/** The loader's folders; only the game directory is used. */
public enum FMLPaths {
    GAMEDIR;

    private Path path;

    /** Set by the loader at start from --gameDir. */
    public static void loadAbsolutePaths(Path gameDir) { GAMEDIR.path = gameDir.toAbsolutePath(); }

    public Path get() { return path; }
}
