package cz.landetix.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The menu, its settings pages, the HUD editor, the pills and the restyled vanilla menus. */
class MenuIT {
    @TempDir
    Path dir;

    private JsonObject config() throws Exception {
        return JsonParser.parseString(Files.readString(dir.resolve("config/justicemod.json"))).getAsJsonObject();
    }

    private static Game menu(Path dir) throws Exception {
        Game g = Game.fabric(dir);
        g.run("world");
        g.run("key RIGHT_SHIFT");
        g.run("tick 30");
        return g;
    }

    /** Category chips and search filter the grid, a click toggles, Vanilla mode shows "(paused)". */
    @Test
    void grid() throws Exception {
        try (Game g = menu(dir)) {
            g.clickOn(g.run("hud"), "PvP", "left");
            g.run("tick 30");
            String pvp = g.run("hud");
            assertNotNull(Game.drawn(pvp, "Zoom"));
            assertNull(Game.drawn(pvp, "FPS"));
            g.clickOn(pvp, "All mods", "left");
            g.run("type ping");
            g.run("tick 30");
            String found = g.run("hud");
            assertNull(Game.drawn(found, "FPS"));
            g.clickOn(found, "Ping", "left");
            g.run("tick 2");
            g.run("key ESCAPE");
            assertTrue(config().getAsJsonObject("ping").get("enabled").getAsBoolean());
            g.run("key RIGHT_SHIFT");
            g.run("tick 2");
            g.run("key BACKSPACE");
            g.run("key BACKSPACE");
            g.run("key BACKSPACE");
            g.run("key BACKSPACE");
            g.run("tick 30");
            g.clickOn(g.run("hud"), "Vanilla mode", "left");
            g.run("tick 10");
            assertNotNull(Game.drawn(g.run("hud"), "FPS (paused)"));
        }
    }

    /** Dragging a card reorders the modules; "Reset order" brings the default back. */
    @Test
    void dragToReorder() throws Exception {
        try (Game g = menu(dir)) {
            String hud = g.run("hud");
            String[] fps = Game.drawn(hud, "FPS"), ping = Game.drawn(hud, "Ping");
            g.run("drag " + (Integer.parseInt(fps[0]) + 5) + " " + (Integer.parseInt(fps[1]) - 30) + " "
                    + (Integer.parseInt(ping[0]) + 10) + " " + (Integer.parseInt(ping[1]) - 30));
            g.run("tick 30");
            g.run("key ESCAPE");
            var order = config().getAsJsonArray("_order").toString();
            assertTrue(order.indexOf("\"fps\"") > order.indexOf("\"cps\""), order);
            g.run("key RIGHT_SHIFT");
            g.run("tick 30");
            g.clickOn(g.run("hud"), "Reset order", "left");
            g.run("key ESCAPE");
            order = config().getAsJsonArray("_order").toString();
            assertTrue(order.indexOf("\"fps\"") < order.indexOf("\"cps\""), order);
        }
    }

    /** Right click opens a module's settings; a switch changes the setting; Back returns to the grid. */
    @Test
    void settingsPage() throws Exception {
        try (Game g = menu(dir)) {
            g.run("type cross");
            g.run("tick 30");
            g.clickOn(g.run("hud"), "Custom crosshair", "right");
            g.run("tick 30");
            String page = g.run("hud");
            String[] outline = Game.drawn(page, "Outline");
            assertNotNull(outline);
            // The switch sits at the right end of its row.
            g.run("click 722 " + (Integer.parseInt(outline[1]) + 3));
            // The left edge of the drawn Back button.
            String[] back = Game.drawn(page, "‹ Back");
            g.run("click " + (Integer.parseInt(back[0]) - 7) + " " + (Integer.parseInt(back[1]) + 3));
            g.run("tick 30");
            assertNull(Game.drawn(g.run("hud"), "Outline"));
            g.run("key ESCAPE");
            assertFalse(config().getAsJsonObject("crosshair").getAsJsonObject("settings").get("outline").getAsBoolean());
        }
    }

    /** The sidebar opens the HUD editor, the key binds and the Theme page. */
    @Test
    void sidebar() throws Exception {
        try (Game g = menu(dir)) {
            g.clickOn(g.run("hud"), "Edit HUD", "left");
            assertTrue(g.run("screen").startsWith("screen: HudEditorScreen"));
            g.run("key ESCAPE");
            g.run("tick 30");
            g.clickOn(g.run("hud"), "Keybinds", "left");
            assertTrue(g.run("screen").startsWith("screen: KeyBindsScreen"));
            g.run("key ESCAPE");
            g.run("tick 30");
            g.clickOn(g.run("hud"), "Themes", "left");
            g.run("tick 30");
            assertNotNull(Game.drawn(g.run("hud"), "Menu look"));
        }
    }

    /** In the HUD editor a module is dragged and scaled; a preset and Ctrl+R change the layout. */
    @Test
    void hudEditor() throws Exception {
        try (Game g = menu(dir)) {
            g.clickOn(g.run("hud"), "Edit HUD", "left");
            g.run("tick 5");
            g.run("mods shift");
            g.run("drag 20 12 420 300");
            g.run("mods none");
            g.run("scroll 420 300 1");
            g.run("tick 5");
            g.run("key ESCAPE");
            g.run("key ESCAPE");
            JsonObject fps = config().getAsJsonObject("fps");
            assertNotEquals(0.01f, fps.get("x").getAsFloat());
            assertEquals(1.1, fps.getAsJsonObject("settings").get("scale").getAsDouble(), 1e-9);
            g.run("key RIGHT_SHIFT");
            g.run("tick 5");
            g.clickOn(g.run("hud"), "Edit HUD", "left");
            g.run("tick 5");
            g.clickOn(g.run("hud"), "Minimal", "left");
            assertFalse(config().getAsJsonObject("keystrokes").get("enabled").getAsBoolean());
            g.run("mods ctrl");
            g.run("key R");
            g.run("key ESCAPE");
            assertEquals(0.01f, config().getAsJsonObject("fps").get("x").getAsFloat());
        }
    }

    /** The Mods pill on the title and pause screens opens the menu. */
    @Test
    void pills() throws Exception {
        try (Game g = Game.fabric(dir)) {
            g.run("tick 60");
            g.clickOn(g.run("hud"), "Mods", "left");
            assertTrue(g.run("screen").startsWith("screen: MenuScreen"));
            g.run("world");
            g.run("key ESCAPE");
            g.run("tick");
            g.clickOn(g.run("hud"), "Mods", "left");
            assertTrue(g.run("screen").startsWith("screen: MenuScreen"));
        }
    }

    /**
     * The vanilla menus are restyled: loading overlay, buttons, lists, the title's backdrop and logo, the
     * splash and version hidden; "Restyle menus" off keeps vanilla.
     */
    @Test
    void restyledMenus() throws Exception {
        try (Game g = Game.fabric(dir)) {
            g.run("tick");
            Thread.sleep(600);
            g.run("tick 37");
            // Faded in, still loading: the loading overlay is the mod's look at full strength.
            assertEquals("#ff2746aa", g.run("pixel 5 240").strip());
            // The percentage readout under the rail ("71%"): the top bar of its 7 is drawn in light grey.
            assertTrue(g.run("pixel 411 282").strip().matches("#ff[c-f].[c-f].[d-f]."));
            g.run("tick 22");
            String title = g.run("hud");
            assertEquals("#ffecebee", Game.drawn(title, "Singleplayer")[2]);
            assertFalse(title.contains("splash"), title);
            assertFalse(title.contains("panorama") || title.contains("blur") || title.contains("menu background"), title);
            assertNotNull(Game.drawn(title, "JUSTICE"));
            assertNull(Game.drawn(title, "MINECRAFT"));
            assertNull(Game.drawn(title, "Minecraft 26.3"));
            g.clickOn(title, "Options...", "left");
            g.run("tick");
            g.clickOn(g.run("hud"), "Controls...", "left");
            g.run("tick");
            assertFalse(g.run("hud").contains("list background"));
        }
        Files.writeString(dir.resolve("config/justicemod.json"), "{\"theme\":{\"settings\":{\"restyle_menus\":false}}}");
        try (Game g = Game.fabric(dir)) {
            g.run("tick 38");
            assertEquals("#ffef323d", g.run("pixel 5 240").strip());
            g.run("tick 22");
            String title = g.run("hud");
            assertEquals("#ffffffff", Game.drawn(title, "Singleplayer")[2]);
            assertTrue(title.contains("splash") && title.contains("panorama"), title);
            assertNotNull(Game.drawn(title, "Minecraft 26.3"));
        }
    }
}
