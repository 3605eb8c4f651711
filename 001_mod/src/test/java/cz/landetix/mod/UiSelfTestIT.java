package cz.landetix.mod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 55: JUSTICE_UI_TEST walks the title and world scenes and writes a PNG for each. */
class UiSelfTestIT {
    @TempDir
    Path dir;

    @Test
    void writesEveryScene() throws Exception {
        Path shots = dir.resolve("shots");
        try (Game g = Game.fabric(dir.resolve("game"), Map.of("JUSTICE_UI_TEST", shots.toString()))) {
            g.run("tick 345");
            g.run("world");
            g.run("tick 520");
        }
        for (String scene : new String[] {"title-loading", "title-pills", "title-options", "title-controls", "title-video",
                "title-menu", "title-editor", "title-friends", "0-hud", "1-menu", "1b-drag", "2-settings", "3-editor",
                "4-zoom", "5-vanilla", "6-friends", "7-cape", "8-pause", "9-clean"}) {
            Path png = shots.resolve(scene + ".png");
            assertTrue(Files.exists(png), scene);
            assertTrue(ImageIO.read(png.toFile()).getWidth() == 854, scene);
        }
    }
}
