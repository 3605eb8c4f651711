package cz.landetix.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod as the Fabric stand-in loads it. */
class FabricIT {
    @TempDir
    Path dir;

    private JsonObject config() throws Exception {
        return JsonParser.parseString(Files.readString(dir.resolve("config/justicemod.json"))).getAsJsonObject();
    }

    /** The HUD is drawn in game and the mod's keys are listed in Controls. */
    @Test
    void loadsOnFabric() throws Exception {
        try (Game g = Game.fabric(dir)) {
            g.run("tick 60");
            g.clickOn(g.run("hud"), "Options...", "left");
            g.run("tick");
            g.clickOn(g.run("hud"), "Controls...", "left");
            g.run("tick");
            String keys = g.run("hud");
            assertNotNull(Game.drawn(keys, "Justice Client"), keys);
            assertNotNull(Game.drawn(keys, "Open the menu"), keys);
            g.run("world");
            g.run("tick 130");
            String hud = g.run("hud");
            assertTrue(hud.contains(" FPS\n") && hud.contains(" CPS\n"), hud);
        }
    }

    /** Toggles made with their keys and in the menu are loaded again after a restart, and kept. */
    @Test
    void stateSurvivesRestart() throws Exception {
        try (Game g = Game.fabric(dir)) {
            g.run("world");
            g.run("key J");
            g.run("key K");
            g.run("tick");
            g.run("key RIGHT_SHIFT press");
            g.run("tick 30");
            g.clickOn(g.run("hud"), "Streamer", "left");
            g.run("tick 30");
            g.clickOn(g.run("hud"), "Session stats", "left");
            g.run("tick");
        }
        try (Game g = Game.fabric(dir)) {
            g.run("world");
            g.run("tick 2");
            String parts = g.run("hud");
            assertFalse(parts.contains("hotbar"), parts);
            assertTrue(g.run("state").contains("smooth camera: true"));
            assertFalse(g.log().contains("Couldn't read"), g.log());
        }
        // Session stats comes after Cinematic in the file.
        assertTrue(config().getAsJsonObject("session").get("enabled").getAsBoolean());
    }

    /** The launcher's accent colours the menu and its streamer flag is the Streamer default. */
    @Test
    void launcherConfig() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/justicemod-launcher.json"), "{\"accent\":\"#22C55E\",\"streamer\":true}");
        try (Game g = Game.fabric(dir)) {
            g.run("tick 60");
            g.run("key RIGHT_SHIFT");
            g.run("tick");
            String menu = g.run("hud");
            assertEquals("#ff22c55e", Game.drawn(menu, "JUSTICE")[2]);
        }
        assertTrue(config().getAsJsonObject("streamer").get("enabled").getAsBoolean());
    }

    /** The menu key opens the menu over the title and pause screens and in game; it shows the version. */
    @Test
    void menuKeyAndVersion() throws Exception {
        try (Game g = Game.fabric(dir)) {
            g.run("tick 60");
            g.run("key RIGHT_SHIFT");
            g.run("tick");
            assertTrue(g.run("screen").startsWith("screen: MenuScreen"));
            assertNotNull(Game.drawn(g.run("hud"), "v1.0.0"));
            g.run("world");
            g.run("key RIGHT_SHIFT");
            g.run("tick");
            assertTrue(g.run("screen").startsWith("screen: MenuScreen"));
            g.run("key ESCAPE");
            g.run("key ESCAPE");
            assertTrue(g.run("screen").startsWith("screen: PauseScreen"));
            g.run("key RIGHT_SHIFT");
            assertTrue(g.run("screen").startsWith("screen: MenuScreen"));
        }
    }

    /** Clean HUD (J), Cinematic (K) and Vanilla mode (bound by the user to V) toggle, with a message, saved. */
    @Test
    void toggleKeys() throws Exception {
        Files.writeString(dir.resolve("options.txt"), "key_key.justicemod.vanilla:KEYSYM:86\n");
        try (Game g = Game.fabric(dir)) {
            g.run("world");
            g.run("key K");
            g.run("tick");
            String state = g.run("state");
            assertTrue(state.contains("smooth camera: true") && state.contains("action bar: Cinematic camera: on"), state);
            g.run("key V");
            g.run("tick");
            assertTrue(config().getAsJsonObject("vanilla").get("enabled").getAsBoolean());
            // Vanilla mode stands the cosmetic keys down.
            g.run("key J");
            g.run("tick");
            assertFalse(config().getAsJsonObject("hudhider").get("enabled").getAsBoolean());
            g.run("key V");
            g.run("tick");
            g.run("key J");
            g.run("tick");
            assertTrue(g.run("state").contains("action bar: Clean HUD: on"));
            assertTrue(config().getAsJsonObject("hudhider").get("enabled").getAsBoolean());
        }
    }
}
