/*
 * Finds out which mod loader is running by probing for marker classes, then sends directory,
 * mod-presence and version queries either to the Fabric API through a nested holder class or, by
 * reflection, to the FML classes whose package prefix follows the detected kind. Every reflective
 * path catches all failures and falls back to a default: the absolute working directory, false, or
 * an empty string. modVersion chains three sources: the loader's registry, then a bundled asset
 * for this mod's own id, then the game's version constant for "minecraft".
 */
package cz.landetix.mod.core;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;

/** Loader abstraction so the core never imports loader APIs directly. */
public final class Loader {
    private Loader() {}

    public enum Kind { FABRIC, NEOFORGE, FORGE }

    public static final Kind KIND = detect();

    private static Kind detect() {
        // The order matters: Fabric is checked first, and if neither marker class is found the
        // loader is assumed to be Forge without any probe.
        if (has("net.fabricmc.loader.api.FabricLoader")) return Kind.FABRIC;
        if (has("net.neoforged.fml.ModList")) return Kind.NEOFORGE;
        return Kind.FORGE;
    }

    private static boolean has(String cls) {
        // Passing false for initialize loads the class without running its static initializers,
        // and any Throwable counts as the class being absent.
        try { Class.forName(cls, false, Loader.class.getClassLoader()); return true; }
        catch (Throwable t) { return false; }
    }

    public static boolean fabric() { return KIND == Kind.FABRIC; }

    private static String fml() {
        // For example, NEOFORGE gives "net.neoforged.fml.ModList" for the lookup in isModLoaded,
        // while FORGE gives "net.minecraftforge.fml.ModList".
        return KIND == Kind.NEOFORGE ? "net.neoforged" : "net.minecraftforge";
    }

    public static Path gameDir() {
        if (fabric()) return FabricImpl.gameDir();
        try {
            Class<?> fp = Class.forName(fml() + ".fml.loading.FMLPaths");
            // GAMEDIR is a static field, so it is read with a null receiver, and its get() method
            // then supplies the Path.
            Object gp = fp.getField("GAMEDIR").get(null);
            return (Path) gp.getClass().getMethod("get").invoke(gp);
        } catch (Throwable t) {
            // The fallback is the process's working directory in absolute form.
            return Path.of("").toAbsolutePath();
        }
    }

    public static Path configDir() {
        // On FML the config dir is derived from gameDir, so it inherits gameDir's
        // working-directory fallback.
        return fabric() ? FabricImpl.configDir() : gameDir().resolve("config");
    }

    public static boolean isModLoaded(String id) {
        if (fabric()) return FabricImpl.isModLoaded(id);
        try {
            Class<?> ml = Class.forName(fml() + ".fml.ModList");
            Object list = ml.getMethod("get").invoke(null);
            return (Boolean) list.getClass().getMethod("isLoaded", String.class).invoke(list, id);
        } catch (Throwable t) {
            return false;
        }
    }

    /** Best-effort mod version string, safe on every loader. */
    public static String modVersion(String id) {
        // Prefer the loader's own mod registry. Only a real version answers; an empty one must NOT
        // short-circuit the fallbacks below.
        String loaderVersion = loaderModVersion(id);
        if (!loaderVersion.isEmpty()) return loaderVersion;
        // Fall back to the bundled version asset.
        if (id.equals("justicemod")) {
            try (InputStream in = Loader.class.getResourceAsStream("/assets/justicemod/version.txt")) {
                // Trimming drops surrounding whitespace, such as a trailing newline in the asset.
                if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            } catch (Exception ignored) {}
        }
        // The game itself: read Minecraft's own game version reflectively via SharedConstants.
        if (id.equals("minecraft")) {
            try {
                Class<?> sc = Class.forName("net.minecraft.SharedConstants");
                Object ver = sc.getMethod("getCurrentVersion").invoke(null); // WorldVersion
                // "name" is tried before "getName". Only a missing method moves on to the next
                // name; any other failure lands in the outer catch and the method returns "".
                for (String m : new String[]{"name", "getName"}) {
                    try {
                        Class<?> wv = Class.forName("net.minecraft.WorldVersion");
                        return String.valueOf(wv.getMethod(m).invoke(ver));
                    } catch (NoSuchMethodException ignored) {}
                }
            } catch (Throwable t) {}
        }
        return "";
    }

    /** What the loader itself reports for a mod, or "" when it has none. */
    private static String loaderModVersion(String id) {
        if (fabric()) return FabricImpl.modVersion(id);
        try {
            Class<?> ml = Class.forName(fml() + ".fml.ModList");
            Object list = ml.getMethod("get").invoke(null);
            var holder = (Optional<?>) list.getClass()
                .getMethod("getModContainerById", String.class).invoke(list, id);
            // An empty Optional means the loader doesn't know the id, so "" lets modVersion try
            // its fallbacks.
            if (holder.isEmpty()) return "";
            Object mi = holder.get().getClass().getMethod("getModInfo").invoke(holder.get());
            return String.valueOf(mi.getClass().getMethod("getVersion").invoke(mi));
        } catch (Throwable t) {
            return "";
        }
    }

    /** Confined so FabricLoader is never linked on non-Fabric (its absence there would throw NoClassDefFoundError). */
    private static final class FabricImpl {
        static Path gameDir() { return FabricLoader.getInstance().getGameDir(); }
        static Path configDir() { return FabricLoader.getInstance().getConfigDir(); }
        static boolean isModLoaded(String id) { return FabricLoader.getInstance().isModLoaded(id); }
        static String modVersion(String id) {
            var c = FabricLoader.getInstance().getModContainer(id);
            // A missing container maps to "", which keeps the same contract as the FML path, so
            // the isEmpty check in modVersion works on every loader.
            return c.map(m -> m.getMetadata().getVersion().getFriendlyString()).orElse("");
        }
    }
}
