// Stand-in for Forge's start of the game (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraftforge.fml.loading;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Manifest;

import net.minecraftforge.fml.ModList;
import standin.launch.Fml;
import standin.launch.Launch;

/**
 * Starts the game with Forge: finds the game, this loader and the mods (each with a META-INF/mods.toml) on
 * the class path, applies the mixin configs their jar manifest names (MixinConfigs), then runs {@link #run}
 * in the game class loader.
 */
public final class Main {
    private static final String MODS_TOML = "META-INF/mods.toml";

    private Main() {}

    public static void main(String[] args) throws Exception {
        List<URL> roots = new ArrayList<>(Launch.roots("net/minecraft/client/Minecraft.class"));
        roots.addAll(Launch.roots("net/minecraftforge/fml/ModList.class"));
        roots.addAll(Launch.roots(MODS_TOML));
        List<String> configs = new ArrayList<>();
        for (URL d : Fml.descriptors(MODS_TOML)) {
            try (InputStream in = new URL(d.toString().replace(MODS_TOML, "META-INF/MANIFEST.MF")).openStream()) {
                String names = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (names != null) for (String c : names.split(",")) configs.add(c.strip());
            }
        }
        Launch.start(roots, List.of("net.fabricmc.", "net.neoforged."), configs, Main.class.getName(), args);
    }

    /** In the game class loader: starts the game, whose client constructs the mods. */
    public static void run(String[] args) throws Exception {
        FMLPaths.loadAbsolutePaths(Path.of(Launch.arg(args, "gameDir", "run")));
        List<String> namespaces = new ArrayList<>();
        net.minecraft.client.main.Main.run(net.minecraft.client.main.Main.create(args, () ->
                namespaces.addAll(Fml.constructMods(MODS_TOML, "Lnet/minecraftforge/fml/common/Mod;", ModList.get()::addMod))), namespaces);
        System.exit(0);
    }
}
