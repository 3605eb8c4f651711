package cz.landetix.mod.compat;

import cz.landetix.mod.core.JusticeLog;
import cz.landetix.mod.core.Keys;
import cz.landetix.mod.core.Loader;
import cz.landetix.mod.ui.MenuScreen;
import cz.landetix.mod.ui.ScreenDraw;

import java.io.File;
import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_1011;
import net.minecraft.class_1109;
import net.minecraft.class_1132;
import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_339;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3521;
import net.minecraft.class_3675;
import net.minecraft.class_412;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_639;
import net.minecraft.class_642;
import net.minecraft.class_746;

/**
 * Bridge to the game and the loader. Loader-specific parts (key registration,
 * widget lists, after-render overlays, menu key) branch on Loader.fabric().
 */
public final class Platform {
    private Platform() {}

    /**
     * All mod keys share this one category, with id justicemod:main.
     */
    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(
            class_2960.method_60655("justicemod", "main"));

    public static class_304 key(String name, int code) {
        // The translation key is "key.justicemod." + name, e.g. name "menu" gives
        // "key.justicemod.menu"; code is a GLFW key code.
        class_304 k = new class_304("key.justicemod." + name, class_3675.class_307.field_1668, code, CATEGORY);
        // Fabric registers through its helper; other loaders append to the options through
        // LoaderKeys.
        return Loader.fabric() ? Fab.key(k) : LoaderKeys.add(k);
    }

    /**
     * Null when no screen is open.
     */
    public static class_437 screen() { return class_310.method_1551().field_1755; }
    public static void setScreen(class_437 screen) { class_310.method_1551().method_1507(screen); }

    public static boolean hudHidden() { return class_310.method_1551().field_1690.field_1842; }
    public static void setHudHidden(boolean hidden) { class_310.method_1551().field_1690.field_1842 = hidden; }

    /** Show a message in the action bar. */
    public static void actionBar(class_2561 msg) {
        class_746 p = class_310.method_1551().field_1724;
        // Does nothing without a player; the true flag puts the message in the action bar rather
        // than chat.
        if (p != null) p.method_7353(msg, true);
    }

    /** Is the debug overlay (F3) currently shown? */
    public static boolean debugOpen() { return class_310.method_1551().field_61504.method_72776(); }

    /** Path of a registry key's id ("plains", "the_nether"). */
    public static String keyPath(class_5321<?> key) { return key.method_29177().method_12832(); }

    /** Open the integrated server to LAN (if needed) and return its port, or -1 if no
     *  server is running or publishing failed. */
    public static int openToLan() {
        class_310 mc = class_310.method_1551();
        class_1132 s = mc.method_1576();
        if (s == null) return -1;
        // Already published: return the existing port instead of publishing again.
        if (s.method_3860()) return s.method_3756();
        int port = class_3521.method_15302();
        // Returns the chosen port only if publishing succeeds.
        return s.method_3763(mc.field_1761.method_2920(), false, port) ? port : -1;
    }

    /** Join a local server at the given port through vanilla's connect flow. */
    public static void connect(int port) {
        class_310 mc = class_310.method_1551();
        class_639 addr = new class_639("127.0.0.1", port);
        class_642 data = new class_642("Justice", "127.0.0.1:" + port, class_642.class_8678.field_45611);
        // The current screen, which may be null, is passed along as the parent.
        class_412.method_36877(screen(), mc, addr, data, false, null);
    }

    /** Connect to an arbitrary address via vanilla's flow. */
    public static void connectTo(String address) {
        class_310 mc = class_310.method_1551();
        class_639 addr = class_639.method_2950(address);
        // The same string serves as both the entry's name and its address.
        class_642 data = new class_642(address, address, class_642.class_8678.field_45611);
        class_412.method_36877(screen(), mc, addr, data, false, null);
    }

    /** Is an integrated (single-player/LAN-host) server active in this client? */
    public static boolean singleplayer() { return class_310.method_1551().method_1496(); }

    /** Are we in a world (on any server)? */
    public static boolean inWorld() { return class_310.method_1551().field_1687 != null; }

    /** Number of rendered chunk sections. */
    public static int renderedSections(class_310 mc) { return mc.field_1769.method_3246(); }

    public static void addWidget(class_437 screen, class_339 w) {
        // Fabric's button list is live, so adding to it adds the widget; other loaders go through
        // the accessor.
        if (Loader.fabric()) Fab.widgets(screen).add(w);
        else LoaderScreens.addWidget(screen, w);
    }

    /** Per-frame overlay drawn after the screen renders. */
    public static void afterScreenRender(class_437 screen, ScreenDraw draw) {
        if (Loader.fabric()) Fab.afterRender(screen, draw);
        else LoaderScreens.afterRender(screen, draw);
    }

    public static List<class_339> widgets(class_437 screen) {
        // On non-Fabric loaders this is a copy, so use addWidget rather than adding to the
        // returned list.
        return Loader.fabric() ? Fab.widgets(screen) : LoaderScreens.widgets(screen);
    }

    /** The vanilla options screen. */
    public static class_437 testOptions(class_437 parent) { return new class_429(parent, class_310.method_1551().field_1690); }

    /** Play the vanilla UI click sound. */
    public static void clickSound() {
        class_310.method_1551().method_1483().method_4873(
                class_1109.method_4757((class_3414) class_3417.field_15015.comp_349(), 1.4f, 0.35f));
    }

    /** Save a screenshot of the main framebuffer to the given file; failures are logged. */
    public static void screenshot(File out) {
        class_318.method_1663(class_310.method_1551().method_1522(), img -> {
            // try-with-resources closes the image even if writing fails; a path with no parent
            // folder throws here and is logged as a failure.
            try (class_1011 shot = img) {
                out.getParentFile().mkdirs();
                img.method_4325(out);
                JusticeLog.info("UI test screenshot " + out);
            } catch (Exception e) {
                JusticeLog.warn("UI test screenshot failed: " + e);
            }
        });
    }

    /** A text component using the "justicemod:ui" font. */
    public static class_2561 uiFont(String s) {
        return class_2561.method_43470(s).method_10862(
                class_2583.field_24360.method_27704(new class_11719.class_11721(class_2960.method_60655("justicemod", "ui"))));
    }

    /** On Fabric, open the menu when the menu key is pressed on this screen. */
    public static void openMenuOnKey(class_437 screen) {
        if (Loader.fabric()) Fab.menuKey(screen);
    }

    private static final class Fab {
        static void menuKey(class_437 screen) {
            // The listener is bound to this screen instance, so this has to be called for each
            // screen it should work on.
            ScreenKeyboardEvents.afterKeyPress(screen).register((s, keyEvent) -> {
                class_304 k = Keys.menu;
                // Keys.menu may still be null; the check for the current screen skips screens that
                // have already been replaced, and JScreens are excluded so the menu key does not
                // open the menu over itself.
                if (k != null && k.method_1417(keyEvent) && Platform.screen() == s && !(s instanceof JScreen))
                    Platform.setScreen(new MenuScreen(null));
            });
        }

        static class_304 key(class_304 k) { return KeyBindingHelper.registerKeyBinding(k); }
        static List<class_339> widgets(class_437 screen) { return Screens.getButtons(screen); }
        static void afterRender(class_437 screen, ScreenDraw draw) {
            // Each call adds another listener, so registering the same draw twice for one screen
            // draws it twice.
            ScreenEvents.afterRender(screen)
                    .register((s, g, mx, my, dt) -> draw.draw(new Draw(g), mx, my));
        }
    }
}
