// Stand-in for Fabric's net.fabricmc.loader.impl.launch.Main (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.launch.Launch;

/**
 * Starts the game with Fabric: finds the game, the Fabric API and the mods (each with a fabric.mod.json) on
 * the class path, applies the Fabric API's and the mods' mixin configs, then hands over to ClientBootstrap.
 */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        List<URL> roots = new ArrayList<>(Launch.roots("net/minecraft/client/Minecraft.class"));
        roots.addAll(Launch.roots("fabric-api.mixins.json"));
        roots.addAll(Launch.roots("fabric.mod.json"));
        List<String> configs = new ArrayList<>(List.of("fabric-api.mixins.json"));
        for (JsonObject mod : mods(Main.class.getClassLoader())) {
            if (mod.has("mixins")) for (JsonElement c : mod.getAsJsonArray("mixins")) configs.add(c.getAsString());
        }
        Launch.start(roots, List.of("net.neoforged.", "net.minecraftforge."), configs,
                "net.fabricmc.loader.impl.launch.ClientBootstrap", args);
    }

    /** The fabric.mod.json of every mod the class loader can see, each once. */
    static List<JsonObject> mods(ClassLoader loader) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (URL u : Collections.list(loader.getResources("fabric.mod.json"))) {
            if (!seen.add(u.toString())) continue;
            try (var in = new InputStreamReader(u.openStream(), StandardCharsets.UTF_8)) {
                out.add(JsonParser.parseReader(in).getAsJsonObject());
            }
        }
        return out;
    }
}
