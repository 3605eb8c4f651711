package cz.landetix.mod;

import static cz.landetix.mod.Game.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The performance parts with their hooks in place, and the benchmark. */
class PerformanceIT {
    @TempDir
    Path dir;

    /** Far block entities, extra particles and every other block animation frame are skipped. */
    @Test
    void cullingParticlesAnimations() throws Exception {
        try (Game g = Game.world(dir, "\"performance\":{\"settings\":{\"particle_limit\":1000,\"animations\":1}}")) {
            g.run("blockentity chest 0 64 100");
            g.run("blockentity chest 0 64 10");
            g.run("blockentity beacon 0 64 200");
            g.run("particles 3000");
            g.run("tick 10");
            String state = g.run("state");
            assertTrue(state.contains("drawn: 0 entities, 2 block entities"), state);
            assertEquals("1000", value(state, "particles"));
            // 30 ticks in the world, every other frame skipped.
            assertEquals(15, Integer.parseInt(value(state, "block animation frames")), 1);
        }
    }

    /** Section uploads are spread over frames, freed meshes closed; the render thread is raised. */
    @Test
    void uploadBudgetAndThreads() throws Exception {
        try (Game g = Game.world(dir, "")) {
            g.run("move 40 64 0");
            g.run("tick");
            String state = g.run("state");
            assertNotEquals("0", value(state, "pending"), state);
            assertEquals("0", value(state, "to close"));
            g.run("tick 10");
            state = g.run("state");
            assertEquals("0", value(state, "pending"));
            assertEquals("7", value(state, "render thread priority"));
        }
    }

    /** A slow frame is written to logs/justice-perf.log. */
    @Test
    void spikeLog() throws Exception {
        try (Game g = Game.world(dir, "")) {
            g.run("tick 30");
            g.run("lag 300");
            g.run("tick 3");
        }
        String log = Files.readString(dir.resolve("logs/justice-perf.log"));
        assertTrue(log.matches("(?s).*  3[0-9][0-9]\\.[0-9] ms  gc.*screen:none.*"), log);
    }

    /** JUSTICE_BENCH writes bench.json with its segments and summary. */
    @Test
    void benchmark() throws Exception {
        Path out = Files.createDirectories(dir.resolve("bench"));
        try (Game g = Game.fabric(dir.resolve("game"), Map.of("JUSTICE_BENCH", out.toString(),
                "JUSTICE_BENCH_WARM", "20", "JUSTICE_BENCH_PLAN", "10"))) {
            g.run("world");
            g.run("tick 1230");
        }
        JsonObject bench = JsonParser.parseString(Files.readString(out.resolve("bench.json"))).getAsJsonObject();
        assertEquals(2, bench.getAsJsonArray("segments").size());
        JsonObject summary = bench.getAsJsonObject("summary");
        assertTrue(summary.has("optimizationsOn") && summary.has("optimizationsOff"), summary.toString());
    }
}
