// Stand-in for NeoForge's start of the game (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.neoforged.fml.loading;

import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.neoforged.fml.ModList;
import standin.launch.Fml;
import standin.launch.Launch;

/**
 * Starts the game with NeoForge: finds the game, this loader and the mods (each with a
 * META-INF/neoforge.mods.toml) on the class path, applies the mixin configs their [[mixins]] name, then
 * runs {@link #run} in the game class loader.
 */
public final class Main {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    private Main() {}

    public static void main(String[] args) throws Exception {
        List<URL> roots = new ArrayList<>(Launch.roots("net/minecraft/client/Minecraft.class"));
        roots.addAll(Launch.roots("net/neoforged/fml/ModList.class"));
        roots.addAll(Launch.roots(MODS_TOML));
        List<String> configs = new ArrayList<>();
        for (URL d : Fml.descriptors(MODS_TOML)) for (Map<String, String> m : Fml.tables(d, "mixins")) configs.add(m.get("config"));
        Launch.start(roots, List.of("net.fabricmc.", "net.minecraftforge."), configs, Main.class.getName(), args);
    }

    /** In the game class loader: starts the game, whose client constructs the mods. */
    public static void run(String[] args) throws Exception {
        FMLPaths.loadAbsolutePaths(Path.of(Launch.arg(args, "gameDir", "run")));
        List<String> namespaces = new ArrayList<>();
        net.minecraft.client.main.Main.run(net.minecraft.client.main.Main.create(args, () ->
                namespaces.addAll(Fml.constructMods(MODS_TOML, "Lnet/neoforged/fml/common/Mod;", ModList.get()::addMod))), namespaces);
        System.exit(0);
    }
}
