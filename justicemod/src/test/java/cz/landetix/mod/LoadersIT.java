/*
 * Boots the game under each named loader entry class and checks through the Game harness that the
 * mod is live there: the title-screen pill, the HUD, Auto GG's chat reply and the menu key. Both
 * tests share one routine that seeds a config, drives the game, then checks files once the game
 * has closed.
 */
package cz.landetix.mod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod starts on NeoForge and on Forge, its neomixins doing the Fabric API's wiring. */
class LoadersIT {
    @TempDir
    Path dir;

    @Test
    void startsOnNeoForge() throws Exception {
        startsAndWires("net.neoforged.fml.loading.Main");
    }

    @Test
    void startsOnForge() throws Exception {
        startsAndWires("net.minecraftforge.fml.loading.Main");
    }

    private void startsAndWires(String main) throws Exception {
        Path config = dir.resolve("config/justicemod.json");
        Files.createDirectories(config.getParent());
        // Only Auto GG is switched on here; the FPS line checked below shows without being
        // enabled, and "_order" is absent from this seed, so finding it later proves the mod
        // rewrote the file.
        Files.writeString(config, "{\"autogg\":{\"enabled\":true}}");
        try (Game g = Game.start(dir, main)) {
            g.run("tick 40");
            assertTrue(g.run("hud").contains(" Mods\n"), "Mods pill on the title screen");
            g.run("world");
            g.run("tick 5");
            assertTrue(g.run("hud").contains(" FPS\n"), "mod HUD drawn");
            g.run("chat-in You won the game!");
            g.run("tick 5");
            assertTrue(g.run("state").contains("chat sent: gg"), "Auto GG answered");
            g.run("key RIGHT_SHIFT press");
            g.run("tick");
            assertTrue(g.run("screen").contains("MenuScreen"), "menu key opened the menu");
        }
        // These checks run after try-with-resources has closed the game, so they read the files as
        // written at quit.
        assertTrue(Files.readString(dir.resolve("options.txt")).contains("key_key.justicemod.menu:"), "keys in the options");
        assertTrue(Files.readString(config).contains("\"_order\""), "config saved on quit");
    }
}
