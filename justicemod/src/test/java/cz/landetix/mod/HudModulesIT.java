package cz.landetix.mod;

import static cz.landetix.mod.Game.drawn;
import static cz.landetix.mod.Game.on;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The HUD modules draw values computed from what happens in the game. */
class HudModulesIT {
    @TempDir
    Path dir;

    @Test
    void fps() throws Exception {
        try (Game g = Game.world(dir, "")) {
            g.run("tick 150");
            String hud = g.run("hud");
            assertTrue(hud.matches("(?s).* #ffffffff [1-9][0-9]* FPS\n.*"), hud);
        }
    }

    /** Presses of the last second, left and right. */
    @Test
    void cps() throws Exception {
        try (Game g = Game.world(dir, "")) {
            g.run("click 0 0");
            g.run("click 0 0");
            g.run("click 0 0 right");
            g.run("tick");
            assertNotNull(drawn(g.run("hud"), "2 | 1 CPS"));
        }
    }

    /** The latency in the server's player list; hidden in singleplayer. */
    @Test
    void ping() throws Exception {
        try (Game g = Game.world(dir, on("ping"))) {
            assertNull(drawn(g.run("hud"), "0 ms"));
            g.run("join play.example.net");
            g.run("tick 3");
            g.run("latency 87");
            g.run("tick 20");
            assertNotNull(drawn(g.run("hud"), "87 ms"));
        }
    }

    /** A held key lights its cell (dark text on the light cell). */
    @Test
    void keystrokes() throws Exception {
        try (Game g = Game.world(dir, "")) {
            g.run("key W down");
            g.run("tick");
            String hud = g.run("hud");
            // Colours without their alpha: the HUD may still be fading in.
            assertEquals("000000", drawn(hud, "W")[2].substring(3));
            assertEquals("ffffff", drawn(hud, "S")[2].substring(3));
        }
    }

    /** Block position, facing and biome. */
    @Test
    void coordinates() throws Exception {
        try (Game g = Game.world(dir, "\"coords\":{\"enabled\":true,\"settings\":{\"biome\":true}}")) {
            g.run("move 10.5 64 -20.2");
            g.run("tick 20");
            String hud = g.run("hud");
            assertNotNull(drawn(hud, "X 10  Y 64  Z -21"), hud);
            assertNotNull(drawn(hud, "South (+Z)"));
            assertNotNull(drawn(hud, "plains"));
        }
    }

    /** Durability left, red below 15 %; the held item too. */
    @Test
    void armor() throws Exception {
        try (Game g = Game.world(dir, "")) {
            g.run("equip chest diamond_chestplate 500");
            g.run("equip mainhand diamond_sword");
            g.run("tick 20");
            String hud = g.run("hud");
            assertEquals("ef4444", drawn(hud, "28")[2].substring(3));
            assertNotNull(drawn(hud, "1561"));
        }
    }

    /** Each effect with its level and time left. */
    @Test
    void potions() throws Exception {
        try (Game g = Game.world(dir, "")) {
            g.run("effect speed 1 90");
            g.run("tick 20");
            assertNotNull(drawn(g.run("hud"), "Speed II  1:29"));
        }
    }

    /** Hits landed in a row, the reach of the last one, and a kill counted once in the session stats. */
    @Test
    void comboReachAndSession() throws Exception {
        try (Game g = Game.world(dir, on("combo", "reach", "session"))) {
            g.run("equip mainhand diamond_sword");
            g.run("spawn zombie 0.5 64 2.5");
            g.run("click 0 0");
            g.run("tick 12");
            g.run("click 0 0");
            g.run("tick 2");
            String hud = g.run("hud");
            assertNotNull(drawn(hud, "2 Combo"), hud);
            assertNotNull(drawn(hud, "1.70 m"));
            g.run("tick 12");
            g.run("click 0 0");
            // Two more swings at the body, which stays pickable until it is removed: still one kill.
            for (int i = 0; i < 2; i++) {
                g.run("tick 2");
                g.run("click 0 0");
            }
            g.run("tick 20");
            String stats = g.run("hud");
            assertNotNull(drawn(stats, "Kills: 1"), stats);
            g.run("die");
            g.run("tick 2");
            assertNotNull(drawn(g.run("hud"), "Deaths: 1"));
        }
    }

    /** The real local time. */
    @Test
    void clock() throws Exception {
        try (Game g = Game.world(dir, on("clock"))) {
            DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
            String before = LocalTime.now().format(hhmm);
            String hud = g.run("hud");
            // The minute may turn while the frame is drawn.
            assertTrue(drawn(hud, before) != null || drawn(hud, LocalTime.now().format(hhmm)) != null, hud);
        }
    }

    /** Horizontal speed while walking. */
    @Test
    void speed() throws Exception {
        try (Game g = Game.world(dir, on("speed"))) {
            g.run("key W down");
            g.run("tick 5");
            assertNotNull(drawn(g.run("hud"), "4.32 b/s"));
        }
    }

    /** The day number and the server address. */
    @Test
    void dayAndServer() throws Exception {
        try (Game g = Game.world(dir, on("day", "serverip"))) {
            String hud = g.run("hud");
            assertNotNull(drawn(hud, "Singleplayer"));
            g.run("join play.example.net");
            g.run("tick 3");
            g.run("age 50000");
            g.run("tick 20");
            hud = g.run("hud");
            assertNotNull(drawn(hud, "Day 2"));
            assertNotNull(drawn(hud, "play.example.net"));
        }
    }

    /** Frame times and their summary. */
    @Test
    void frameGraph() throws Exception {
        try (Game g = Game.world(dir, on("framegraph"))) {
            g.run("tick 60");
            String hud = g.run("hud");
            assertTrue(hud.matches("(?s).* [0-9]+ avg  [0-9]+ low  [0-9]+ spikes  0 culled\n.*"), hud);
        }
    }
}
