package cz.landetix.mod.core;

import com.google.gson.JsonObject;

import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.social.Bridge;
import cz.landetix.mod.social.SocialFeed;
import cz.landetix.mod.social.Sync;
import cz.landetix.mod.ui.MenuSkin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Thin orchestration layer: lifecycle and per-tick entry points.
 */
public final class Hooks {
    private static boolean started;

    private Hooks() {}

    public static void init() {
        // Set before loading, so a second call is a no-op even if a step below throws.
        if (started) return;
        started = true;
        Config.load();
        Keys.register();
        SocialFeed.start();
        Sync.start();
    }

    /** Once per client tick. Hot path: keep modules allocation-free. */
    public static void clientTick(Minecraft mc) {
        // Keys run before ModuleManager.tick, so zoom, freelook and toggles pressed this tick are
        // already applied when modules tick.
        Keys.tick(mc);
        CombatTracker.tick();
        ModuleManager.tick();
        ThreadTuner.tick();
        UiSelfTest.tick(mc);
        Bench.tick(mc);
        // A hosted world is still recorded but we're no longer in singleplayer: report the stop.
        if (SocialFeed.hostingWorld != null && !Platform.singleplayer()) {
            // Cleared before posting, so the stop is sent once rather than every tick while the
            // request is in flight.
            SocialFeed.hostingWorld = null;
            Bridge.async(() -> Bridge.post("/world/stop", new JsonObject()));
        }
    }

    /** Game chat / system messages (overlay=true means the action bar; ignore those). */
    public static void gameMessage(String text, boolean overlay) {
        if (overlay) return;
        ModuleManager.AUTO_GG.onGameMessage(text);
    }

    public static void stopping() {
        Config.save();
        Sync.flush();
    }

    /** A screen finished init: hand it to the menu skin. */
    public static void screenInit(Screen screen, int width) {
        MenuSkin.onInit(screen, width);
    }
}
