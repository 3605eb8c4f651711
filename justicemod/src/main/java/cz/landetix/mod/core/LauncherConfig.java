package cz.landetix.mod.core;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;

/** Reads the launcher's config (accent hex + streamer mode) from the config dir, once per run. */
public final class LauncherConfig {
    private static LauncherConfig instance;

    /** Accent color as ARGB. Defaults to the brand red. */
    public int accent = 0xFFE11D38;
    /** Streamer mode flag. */
    public boolean streamer = false;

    public static LauncherConfig get() { if (instance == null) instance = load(); return instance; }

    private static LauncherConfig load() {
        LauncherConfig c = new LauncherConfig();
        Path p = Loader.configDir().resolve("justicemod-launcher.json");
        try {
            // A missing file leaves every default in place.
            if (Files.exists(p)) {
                var o = new Gson().fromJson(Files.readString(p), JsonObject.class);
                // An accent that doesn't parse keeps the default and doesn't stop the streamer flag.
                if (o.has("accent")) try {
                    c.accent = 0xFF000000 | Integer.parseInt(o.get("accent").getAsString().replace("#", ""), 16);
                } catch (Exception ignored) {}
                if (o.has("streamer"))
                    c.streamer = o.get("streamer").getAsBoolean();
            }
        } catch (Exception ignored) {}
        return c;
    }
}
