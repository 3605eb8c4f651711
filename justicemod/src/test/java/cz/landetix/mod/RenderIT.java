package cz.landetix.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What the modules change in the drawn world. */
class RenderIT {
    @TempDir
    Path dir;

    /** Fullbright, switched on in the menu, lights the world fully at midnight, the brightness option unchanged. */
    @Test
    void fullbright() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/justicemod.json"), "{\"time\":{\"enabled\":true,\"settings\":{\"hour\":0}}}");
        try (Game g = Game.fabric(dir)) {
            g.run("world");
            g.run("tick 5");
            String dim = g.run("state");
            assertTrue(dim.contains("light: 0.40"), dim);
            g.run("key RIGHT_SHIFT");
            g.run("tick 30");
            g.run("type fullbright");
            g.run("tick 30");
            g.clickOn(g.run("hud"), "Fullbright", "left");
            g.run("key ESCAPE");
            g.run("tick");
            String lit = g.run("state");
            assertTrue(lit.contains("light: 1.00") && lit.contains("gamma: 0.5"), lit);
        }
    }

    /** The Weather module set to Thunder rains and thunders on the client's level. */
    @Test
    void weather() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/justicemod.json"), "{\"weather\":{\"enabled\":true,\"settings\":{\"mode\":2}}}");
        try (Game g = Game.fabric(dir)) {
            g.run("world");
            g.run("tick 5");
            String state = g.run("state");
            assertTrue(state.contains("rain: 1.0 thunder: 1.0"), state);
            String hud = g.run("hud");
            assertTrue(hud.contains("parts: rain, thunder"), hud);
        }
    }

    /** A zombie behind a wall is culled and counted in the frame graph; a far player's name tag is hidden. */
    @Test
    void culling() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/justicemod.json"), "{\"framegraph\":{\"enabled\":true}}");
        try (Game g = Game.fabric(dir)) {
            g.run("world");
            g.run("spawn zombie 0.5 64 20");
            g.run("spawn player -6 64 15");
            g.run("spawn player -20 64 56");
            g.run("fill -3 63 10 3 68 10 stone");
            g.run("tick 60");
            String hud = g.run("hud");
            assertTrue(hud.contains(" spikes  1 culled\n"), hud);
            // Both players are in view; only the near one keeps its name tag.
            assertEquals(1, hud.split(" Steve\n", -1).length - 1, hud);
        }
    }
}
