/*
 * Saves and restores the module order and, for each module, its enabled flag, HUD position and
 * settings as one JSON object keyed by module id. save() builds the whole object from
 * ModuleManager and overwrites the file. load() reads it back, applying the order first and then
 * each module's values. Read and write errors are logged rather than thrown.
 */
package cz.landetix.mod.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cz.landetix.mod.module.HudModule;
import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.setting.Setting;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Persists module state to {@code justicemod.json} in the config directory (JSON, Gson). */
public final class Config {
    private Config() {}

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = Loader.configDir().resolve("justicemod.json");

    public static void load() {
        if (!Files.exists(FILE)) {
            return;
        }
        try {
            // Any failure after this point that isn't a single setting's value, such as a module
            // entry that isn't an object, falls to the outer catch and ends the pass. Modules
            // handled before it keep their loaded values, and later ones stay as they were.
            JsonObject root = GSON.fromJson(Files.readString(FILE), JsonObject.class);
            // apply the saved module order before the per-module pass
            if (root.has("_order") && root.get("_order").isJsonArray()) {
                List<String> ids = new ArrayList<>();
                for (JsonElement el : root.getAsJsonArray("_order")) ids.add(el.getAsString());
                ModuleManager.applyOrder(ids);
            }
            for (cz.landetix.mod.module.Module m : ModuleManager.all()) {
                // A module with no entry in the file keeps its current state and settings.
                if (!root.has(m.id)) {
                    continue;
                }
                JsonObject o = root.getAsJsonObject(m.id);
                // setEnabled (not raw assignment) so the module's toggle handling runs
                if (o.has("enabled")) m.setEnabled(o.get("enabled").getAsBoolean());
                if (m instanceof HudModule h) {
                    // Each coordinate is optional, so a missing x or y keeps the module's current
                    // value.
                    if (o.has("x")) h.x = o.get("x").getAsFloat();
                    if (o.has("y")) h.y = o.get("y").getAsFloat();
                }
                if (o.has("settings")) {
                    JsonObject s = o.getAsJsonObject("settings");
                    for (Setting<?> set : m.settings) {
                        if (s.has(set.id)) {
                            try {
                                set.load(s.get(set.id));
                            } catch (Exception ignored) {
                                // keep the default for an unreadable value, not a crash
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            JusticeLog.warn("Couldn't read justicemod.json, using defaults: " + e);
        }
    }

    public static void save() {
        JsonObject root = new JsonObject();
        // module order, restored by load()
        JsonArray order = new JsonArray();
        for (String id : ModuleManager.order()) order.add(id);
        root.add("_order", order);
        for (cz.landetix.mod.module.Module m : ModuleManager.all()) {
            JsonObject o = new JsonObject();
            // Stores userEnabled(), which load() passes back through setEnabled.
            o.addProperty("enabled", m.userEnabled());
            if (m instanceof HudModule h) {
                o.addProperty("x", h.x);
                o.addProperty("y", h.y);
            }
            JsonObject s = new JsonObject();
            for (Setting<?> set : m.settings) {
                // Every setting is written, not only changed ones, so the file holds each module's
                // full state.
                s.add(set.id, set.save());
            }
            o.add("settings", s);
            root.add(m.id, o);
        }
        try {
            // Creates the config directory when it is absent so the first save can succeed. An
            // existing directory is not an error.
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(root));
        } catch (Exception e) {
            JusticeLog.warn("Couldn't save justicemod.json: " + e);
        }
    }
}
