package cz.landetix.mod.core;

import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.ui.FriendsScreen;
import cz.landetix.mod.ui.MenuScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/** Default bindings, registered through the platform seam. */
public final class Keys {
    /**
     * Null until register(). tick() must not run before it.
     */
    public static KeyMapping menu, zoom, freelook, cleanHud, cinematic,
            vanilla, friends, musicPlay, musicNext, musicPrev;
    /** key-down edge state for the freelook toggle mode */
    private static boolean freelookWasDown;

    private Keys() {}

    public static void register() {
        menu = key("menu", GLFW.GLFW_KEY_RIGHT_SHIFT);
        zoom = key("zoom", GLFW.GLFW_KEY_C);
        freelook = key("freelook", GLFW.GLFW_KEY_LEFT_ALT);
        cleanHud = key("cleanhud", GLFW.GLFW_KEY_J);
        cinematic = key("cinematic", GLFW.GLFW_KEY_K);
        // Unbound by default.
        vanilla = key("vanilla", GLFW.GLFW_KEY_UNKNOWN);
        friends = key("friends", GLFW.GLFW_KEY_U);
        musicPlay = key("music_play", GLFW.GLFW_KEY_END);
        musicNext = key("music_next", GLFW.GLFW_KEY_PAGE_DOWN);
        musicPrev = key("music_prev", GLFW.GLFW_KEY_PAGE_UP);
    }

    private static KeyMapping key(String name, int code) {
        return Platform.key(name, code);
    }

    /** Polled once per client tick. */
    public static void tick(Minecraft mc) {
        while (menu.consumeClick()) {
            // A press while another screen is open does nothing.
            if (Platform.screen() == null) Platform.setScreen(new MenuScreen(null));
        }
        while (vanilla.consumeClick()) toggleWithToast(ModuleManager.VANILLA); // pressable even under "vanilla"
        while (friends.consumeClick()) {
            if (Platform.screen() == null) Platform.setScreen(new FriendsScreen(null));
        }
        while (musicPlay.consumeClick()) Music.command("playPause");
        while (musicNext.consumeClick()) Music.command("next");
        while (musicPrev.consumeClick()) Music.command("previous");
        // Read after the vanilla toggle loop, so a toggle this tick already governs the keys
        // below.
        boolean vanillaOn = ModuleManager.vanilla(); // vanilla mode: the cosmetic toggles stand down
        while (cleanHud.consumeClick()) {
            if (!vanillaOn) toggleWithToast(ModuleManager.HUD_HIDER);
        }
        while (cinematic.consumeClick()) {
            if (!vanillaOn) toggleWithToast(ModuleManager.CINEMATIC);
        }
        // The UI self-test can force the zoom on; otherwise it follows the key while no screen is open.
        ModuleManager.ZOOM.setHeld(UiSelfTest.zoom
                || (Platform.screen() == null && zoom.isDown()));
        // Freelook hold mode is polled; toggle mode fires on the down-edge.
        boolean fl = freelook.isDown();
        // The second argument is true only on the first tick the key is held.
        ModuleManager.FREELOOK.onKey(fl, fl && !freelookWasDown);
        freelookWasDown = fl;
        if (!vanillaOn) {
            // Auto-sprint listens on the vanilla sneak binding.
            while (mc.options.keyShift.consumeClick()) ModuleManager.AUTO_SPRINT.onSneakPressed();
        }
    }

    /**
     * Every toggle also saves the config. The message is shown only when a local player exists.
     */
    private static void toggleWithToast(cz.landetix.mod.module.Module m) {
        m.toggle();
        Config.save();
        LocalPlayer p = Minecraft.getInstance().player;
        if (p != null) {
            // § codes are Minecraft formatting: a is green, c is red, 7 is gray.
            String state = m.userEnabled() ? "§aon" : "§coff";
            Platform.actionBar(Component.literal("§7" + m.name() + ": " + state));
        }
    }
}
