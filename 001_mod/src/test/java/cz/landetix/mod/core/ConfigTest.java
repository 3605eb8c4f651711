package cz.landetix.mod.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cz.landetix.mod.module.ModuleManager;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 4: module state, HUD positions, settings and order go to config/justicemod.json and come back. */
class ConfigTest {
    @TempDir
    static Path gameDir;

    @Test
    void stateSurvivesSaveAndLoad() throws Exception {
        // The game directory comes from the Fabric loader, as at launch.
        FabricLoaderImpl.INSTANCE.setGameDir(gameDir);
        ModuleManager.COORDS.setEnabled(true);
        ModuleManager.FPS.setEnabled(false);
        ModuleManager.COORDS.x = 0.25f;
        ModuleManager.ZOOM.level.set(6.0);
        ModuleManager.moveBefore(ModuleManager.CPS, ModuleManager.FPS);
        Config.save();

        Path file = gameDir.resolve("config/justicemod.json");
        JsonObject root = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals("cps", root.getAsJsonArray("_order").get(0).getAsString());
        assertTrue(root.getAsJsonObject("coords").get("enabled").getAsBoolean());
        assertEquals(0.25f, root.getAsJsonObject("coords").get("x").getAsFloat());
        assertEquals(6.0, root.getAsJsonObject("zoom").getAsJsonObject("settings").get("level").getAsDouble());

        ModuleManager.resetOrder();
        ModuleManager.COORDS.setEnabled(false);
        ModuleManager.FPS.setEnabled(true);
        ModuleManager.COORDS.x = 0.8f;
        ModuleManager.ZOOM.level.set(4.0);
        Config.load();

        assertEquals("cps", ModuleManager.order().get(0));
        assertTrue(ModuleManager.COORDS.userEnabled());
        assertFalse(ModuleManager.FPS.userEnabled());
        assertEquals(0.25f, ModuleManager.COORDS.x);
        assertEquals(6.0, ModuleManager.ZOOM.level.get());
    }
}
