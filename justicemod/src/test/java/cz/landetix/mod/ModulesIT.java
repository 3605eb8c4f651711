package cz.landetix.mod;

import static cz.landetix.mod.Game.drawn;
import static cz.landetix.mod.Game.on;
import static cz.landetix.mod.Game.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The modules that change the game. */
class ModulesIT {
    @TempDir
    Path dir;

    /** Holding C divides the field of view, scrolling zooms further instead of changing the slot. */
    @Test
    void zoom() throws Exception {
        try (Game g = Game.world(dir, "\"zoom\":{\"settings\":{\"smooth\":false}}")) {
            g.run("key C down");
            g.run("tick 2");
            assertEquals("17.5", value(g.run("state"), "fov"));
            g.run("scroll 0 0 1");
            g.run("tick 2");
            String state = g.run("state");
            assertEquals("14.0", value(state, "fov"));
            assertEquals("0", value(state, "hotbar scroll"));
            // The mouse turns 5 times slower at 5x zoom: 3 degrees where it would turn 15.
            g.run("turn 100 0");
            g.run("tick");
            assertEquals("3.0", value(g.run("state"), "yaw"));
            g.run("key C up");
            g.run("tick 2");
            assertEquals("70.0", value(g.run("state"), "fov"));
        }
    }

    /** With Left Alt held the mouse turns the camera, not the player, seen from behind. */
    @Test
    void freelook() throws Exception {
        try (Game g = Game.world(dir, "")) {
            g.run("key LEFT_ALT down");
            g.run("tick");
            g.run("turn 100 0");
            g.run("tick");
            String state = g.run("state");
            assertEquals("0.0", value(state, "yaw"));
            assertNotEquals("0.0", value(state, "camera yaw"));
            assertEquals("THIRD_PERSON_BACK", value(state, "camera"));
            g.run("key LEFT_ALT up");
            g.run("tick");
            assertEquals("FIRST_PERSON", value(g.run("state"), "camera"));
        }
    }

    /** Walking forward sprints; Shift latches sneaking. */
    @Test
    void autoSprintAndToggleSneak() throws Exception {
        try (Game g = Game.world(dir, "\"autosprint\":{\"enabled\":true,\"settings\":{\"togglesneak\":true}}")) {
            g.run("key W down");
            g.run("tick 3");
            assertEquals("true", value(g.run("state"), "sprinting"));
            g.run("key W up");
            g.run("key LEFT_SHIFT");
            g.run("tick 3");
            assertEquals("true", value(g.run("state"), "sneaking"));
        }
    }

    /** The fire overlay is drawn lower while burning. */
    @Test
    void lowFire() throws Exception {
        try (Game g = Game.world(dir, "")) {
            g.run("fire on");
            g.run("tick");
            assertEquals("264", value(g.run("state"), "fire overlay top"));
        }
    }

    /** The custom crosshair replaces the vanilla one and turns red on a living target. */
    @Test
    void crosshair() throws Exception {
        try (Game g = Game.world(dir, on("crosshair"))) {
            assertFalse(g.run("hud").contains("crosshair"));
            assertEquals("#ffffffff", g.run("pixel 427 236").trim());
            g.run("spawn zombie 0.5 64 2.5");
            g.run("tick 2");
            assertEquals("#ffef4444", g.run("pixel 427 236").trim());
        }
    }

    /** Entity hitboxes are shown; the hand is hidden. */
    @Test
    void hitboxesAndHideHand() throws Exception {
        try (Game g = Game.world(dir, on("hitboxes", "hidehand"))) {
            g.run("spawn zombie 0.5 64 4");
            g.run("tick 2");
            String parts = g.run("hud");
            assertTrue(parts.contains("hitboxes"), parts);
            assertFalse(parts.contains("hand"), parts);
        }
    }

    /** Clean HUD hides the chosen vanilla parts, and the mod's HUD with its own switch. */
    @Test
    void cleanHud() throws Exception {
        try (Game g = Game.world(dir, "\"hudhider\":{\"enabled\":true,\"settings\":{\"chat\":true,\"justice\":true}}")) {
            g.run("chat-in hello");
            g.run("tick 2");
            String hud = g.run("hud");
            assertTrue(hud.contains("parts: hand, crosshair") && !hud.contains("hotbar") && !hud.contains("health"), hud);
            assertNull(drawn(hud, "hello"));
            assertFalse(hud.contains("FPS"));
        }
    }

    /** The time of day is the chosen hour, the day count kept. */
    @Test
    void timeChanger() throws Exception {
        try (Game g = Game.world(dir, "\"time\":{\"enabled\":true,\"settings\":{\"hour\":7.5}}")) {
            g.run("time 50000");
            g.run("tick");
            assertEquals("1500", value(g.run("state"), "time of day"));
        }
    }

    /** The smooth camera, and the HUD hidden with its switch. */
    @Test
    void cinematic() throws Exception {
        try (Game g = Game.world(dir, "\"cinematic\":{\"settings\":{\"hidehud\":true}}")) {
            g.run("key K");
            g.run("tick");
            String state = g.run("state");
            assertEquals("true", value(state, "smooth camera"));
            assertEquals("true", value(state, "hud hidden"));
        }
    }

    /** Coordinates, F3 and the server address are hidden. */
    @Test
    void streamer() throws Exception {
        try (Game g = Game.world(dir, on("streamer", "coords", "serverip"))) {
            String hud = g.run("hud");
            assertNotNull(drawn(hud, "Coordinates hidden"));
            assertNotNull(drawn(hud, "Server hidden"));
            g.run("key F3");
            g.run("tick");
            assertFalse(g.run("hud").contains("debug overlay"));
        }
    }

    /** An end-of-game message is answered once, not again within 10 s. */
    @Test
    void autoGg() throws Exception {
        try (Game g = Game.world(dir, "\"autogg\":{\"enabled\":true,\"settings\":{\"msg\":2}}")) {
            g.run("chat-in [Game] Player won the game!");
            g.run("chat-in Game over! You won");
            g.run("chat-in hello");
            String state = g.run("state");
            assertTrue(state.contains("chat sent: gg wp\n"), state);
        }
    }

    /** The theme's accent colours the menu. */
    @Test
    void theme() throws Exception {
        try (Game g = Game.world(dir, "\"theme\":{\"settings\":{\"accent\":5}}")) {
            g.run("key RIGHT_SHIFT");
            g.run("tick");
            assertEquals("#ff22c55e", drawn(g.run("hud"), "JUSTICE")[2]);
        }
    }

    /** Vanilla mode pauses the HUD and the modules, and keeps their toggles. */
    @Test
    void vanillaMode() throws Exception {
        try (Game g = Game.world(dir, on("vanilla"))) {
            g.run("tick 20");
            String hud = g.run("hud");
            assertFalse(hud.contains("FPS"), hud);
            g.run("key C down");
            g.run("tick 20");
            assertEquals("70.0", value(g.run("state"), "fov"));
        }
        String config = Files.readString(dir.resolve("config/justicemod.json"));
        assertTrue(config.contains("\"fps\": {\n    \"enabled\": true"), config);
    }
}
