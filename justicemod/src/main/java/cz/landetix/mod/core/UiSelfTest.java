/*
 * When the JUSTICE_UI_TEST variable names a folder, drives the client through a fixed script of
 * screens and settings and saves a png after each scene. tick is meant to run once per client
 * tick: with no player it advances titleTicks and plays the title-screen script, and once a player
 * exists it advances ticks and plays the world script. Each scene is set up at one tick count and
 * shot a number of ticks later, so the screen has time to open and render. All progress lives in
 * the static counters, and zoom is raised only between world ticks 200 and 240.
 */
package cz.landetix.mod.core;

import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.social.Sync;
import cz.landetix.mod.ui.FriendsScreen;
import cz.landetix.mod.ui.HudEditorScreen;
import cz.landetix.mod.ui.MenuScreen;

import java.io.File;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.options.VideoSettingsScreen;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;

/**
 * A fully automated screenshot test of the UI.
 * Runs only when the environment variable JUSTICE_UI_TEST is set -- it then walks through
 * a fixed list of scenes (title screens, HUD, menu, HUD editor, zoom, vanilla mode, friends,
 * cape, pause) and after each one saves a png into the given folder.
 */
public final class UiSelfTest {

    private UiSelfTest() {
    }

    /**
     * Read once when the class loads. Null turns the whole test off; otherwise it is the folder
     * that shot writes into.
     */
    private static final String DIR = System.getenv("JUSTICE_UI_TEST");
    /**
     * Counts only ticks with a player present, so the world script starts at 1 no matter how long
     * the title script ran.
     */
    private static int ticks;
    /** Set while the zoom scene is being shot. */
    public static boolean zoom;
    private static int titleTicks;

    public static void tick(Minecraft mc) {
        if (DIR == null) return;

        // With no player there is no world yet, so the title script runs instead and ticks does
        // not advance.
        if (mc.player == null) {
            titleTick();
            return;
        }

        ticks++;
        // Each case fires once because ticks only grows. Past 515 nothing matches, so the test
        // goes idle.
        switch (ticks) {
            case 20 -> { // turn on some HUD modules so the HUD shot has something on it
                ModuleManager.COORDS.setEnabled(true);
                ModuleManager.SESSION.setEnabled(true);
                ModuleManager.PING.setEnabled(true);
                ModuleManager.CROSSHAIR.setEnabled(true);
                ModuleManager.ZOOM.setEnabled(true);
            }
            case 60 -> shot(mc, "0-hud");
            case 80 -> Platform.setScreen(new MenuScreen(null));
            case 110 -> shot(mc, "1-menu");
            // The drag begins at 112 and is shot at 116 while still held. It is dropped at 118,
            // and the order is reset at 119 before the settings scene.
            case 112 -> {
                // The instanceof check skips the step if the menu did not open.
                if (Platform.screen() instanceof MenuScreen ms) ms.selfTestDrag(5, 1);
            }
            case 116 -> shot(mc, "1b-drag");
            case 118 -> {
                if (Platform.screen() instanceof MenuScreen ms) ms.selfTestDrop();
            }
            case 119 -> ModuleManager.resetOrder();
            case 120 -> Platform.setScreen(new MenuScreen(null, ModuleManager.CROSSHAIR));
            case 150 -> shot(mc, "2-settings");
            case 160 -> Platform.setScreen(new HudEditorScreen(null));
            case 190 -> shot(mc, "3-editor");
            // The screen is closed and zoom raised at 200, shot at 230 and lowered at 240.
            case 200 -> {
                Platform.setScreen(null);
                zoom = true;
            }
            case 230 -> shot(mc, "4-zoom");
            case 240 -> zoom = false;
            case 250 -> {
                ModuleManager.VANILLA.setEnabled(true);
                Platform.setScreen(new MenuScreen(null));
            }
            case 280 -> shot(mc, "5-vanilla");
            case 290 -> {
                ModuleManager.VANILLA.setEnabled(false);
                Platform.setScreen(null);
            }
            // The world is shared as soon as the screen opens, and the first entry is selected 40
            // ticks later at 340.
            case 300 -> {
                FriendsScreen fs = new FriendsScreen(null);
                Platform.setScreen(fs);
                fs.shareWorld();
            }
            case 340 -> {
                if (Platform.screen() instanceof FriendsScreen fs) {
                    fs.selectFirst();
                }
            }
            case 380 -> shot(mc, "6-friends");
            // The camera goes to third person so the cape is in view. First person is restored at
            // 440, behind the pause screen.
            case 390 -> {
                Platform.setScreen(null);
                Sync.testCape(mc.player.getUUID(), "justice");
                mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
            }
            case 430 -> shot(mc, "7-cape");
            case 435 -> Platform.setScreen(new PauseScreen(true));
            case 440 -> mc.options.setCameraType(CameraType.FIRST_PERSON);
            case 470 -> shot(mc, "8-pause");
            case 475 -> Platform.setScreen(null);
            case 480 -> ModuleManager.HUD_HIDER.setEnabled(true);
            case 510 -> shot(mc, "9-clean");
            case 515 -> ModuleManager.HUD_HIDER.setEnabled(false);
        }
    }

    /** Scenes shot from the title screen, before a world is loaded. */
    private static void titleTick() {
        // The counter is pre-incremented, so the first call sees 1.
        switch (++titleTicks) {
            // The property is set two ticks before the shot and cleared one tick after it.
            case 148 -> System.setProperty("justice.loadingpreview", "1"); // show the loading preview
            case 150 -> shot(null, "title-loading");
            case 151 -> System.clearProperty("justice.loadingpreview"); // and turn it off again
            case 152 -> shot(null, "title-pills");
            case 155 -> Platform.setScreen(Platform.testOptions(Platform.screen()));
            case 166 -> shot(null, "title-options");
            case 168 -> {
                Minecraft mc = Minecraft.getInstance();
                Platform.setScreen(new KeyBindsScreen(Platform.screen(), mc.options));
            }
            case 178 -> shot(null, "title-controls");
            case 180 -> {
                Minecraft mc = Minecraft.getInstance();
                Platform.setScreen(new VideoSettingsScreen(Platform.screen(), mc, mc.options));
            }
            case 190 -> shot(null, "title-video");
            case 200 -> Platform.setScreen(new MenuScreen(Platform.screen()));
            case 240 -> shot(null, "title-menu");
            case 250 -> Platform.setScreen(new HudEditorScreen(null));
            case 290 -> shot(null, "title-editor");
            case 300 -> Platform.setScreen(new FriendsScreen(Platform.screen()));
            case 340 -> shot(null, "title-friends");
        }
    }

    private static void shot(Minecraft mc, String name) {
        // mc is not needed here; title scenes pass null.
        Platform.screenshot(new File(DIR, name + ".png"));
    }
}
