/*
 * Starts the game through Game.fabric with JUSTICE_UI_TEST set to a temporary shots folder, drives
 * it with tick and world commands, and then checks the PNG written for each listed scene: it must
 * exist, be 854 pixels wide, hold more than one colour and differ from every other shot.
 */
package cz.landetix.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** JUSTICE_UI_TEST walks the title and world scenes and writes a PNG for each. */
class UiSelfTestIT {
    @TempDir
    Path dir;

    @Test
    void writesEveryScene() throws Exception {
        Path shots = dir.resolve("shots");
        // The try block closes the game before any file is read, so the shots are checked only
        // after the run has ended.
        try (Game g = Game.fabric(dir.resolve("game"), Map.of("JUSTICE_UI_TEST", shots.toString()))) {
            g.run("tick 345");
            g.run("world");
            g.run("tick 520");
        }
        String[] scenes = {"title-loading", "title-pills", "title-options", "title-controls", "title-video",
                "title-menu", "title-editor", "title-friends", "0-hud", "1-menu", "1b-drag", "2-settings", "3-editor",
                "4-zoom", "5-vanilla", "6-friends", "7-cape", "8-pause", "9-clean"};
        Set<Integer> looks = new HashSet<>();
        for (String scene : scenes) {
            Path png = shots.resolve(scene + ".png");
            assertTrue(Files.exists(png), scene);
            BufferedImage image = ImageIO.read(png.toFile());
            // Only the width is checked; the height may vary.
            assertEquals(854, image.getWidth(), scene);
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            assertTrue(Arrays.stream(pixels).distinct().count() > 1, scene + " is a single colour");
            // Equal images give equal hashes, so the size check below fails on any duplicate shot,
            // and also on a rare hash collision between different images.
            looks.add(Arrays.hashCode(pixels));
        }
        // Each scene is drawn: no two shots are alike.
        assertEquals(scenes.length, looks.size());
    }
}
