// Stand-in for the game's net.minecraft.locale.Language (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** en_us names from assets/<namespace>/lang/en_us.json of the game and each loaded mod. */
public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> names = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }

    public void load(ClassLoader loader, String namespace) {
        try (InputStream in = loader.getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            o.entrySet().forEach(e -> names.put(e.getKey(), e.getValue().getAsString()));
        } catch (Exception ignored) {
            // an unreadable lang file leaves the keys untranslated
        }
    }

    public String getOrDefault(String key) { return names.getOrDefault(key, key); }
}
