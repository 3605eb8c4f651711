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
 * The seam between the mod and the client platform — Minecraft plus its loader. Loader-specific
 * calls go through {@link Fab} under Fabric and through {@code LoaderKeys}/{@link LoaderScreens} otherwise.
 */
public final class Platform {
    private Platform() {
    }

    /** Shared category every Justice key binding lives under. */
    private static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("justicemod", "main"));

    // === Key bindings ======================================================

    /** Register a Justice key (translation key {@code key.justicemod.<name>}). */
    public static class_304 key(String name, int code) {
        class_304 k = new class_304("key.justicemod." + name, class_3675.class_307.field_1668, code, CATEGORY);
        // Under Fabric the binding the registration helper returns is passed back, so callers
        // should keep the returned instance rather than the one built here.
        return Loader.fabric() ? Fab.key(k) : LoaderKeys.add(k);
    }

    // === UI font ===========================================================

    /** Font id of the bundled UI font. */
    private static final class_2960 UI_FONT = class_2960.method_60655("justicemod", "ui");

    /** A literal (unlocalized) text styled in the UI font. */
    public static class_2561 uiFont(String s) {
        return class_2561.method_43470(s).method_10862(
                class_2583.field_24360.method_27704(new class_11719.class_11721(UI_FONT)));
    }

    // === Screens / HUD ====================================================

    /** The currently open screen, or {@code null}. */
    public static class_437 screen() {
        return class_310.method_1551().field_1755;
    }

    /** Open {@code screen} ({@code null} closes it). */
    public static void setScreen(class_437 screen) {
        class_310.method_1551().method_1507(screen);
    }

    /** Whether F1 ("hide GUI") is currently on. */
    public static boolean hudHidden() {
        return class_310.method_1551().field_1690.field_1842;
    }

    /** Set the HUD-hidden flag directly. */
    public static void setHudHidden(boolean hidden) {
        class_310.method_1551().field_1690.field_1842 = hidden;
    }

    /** Show a mini-message above the hotbar. */
    public static void actionBar(class_2561 msg) {
        class_746 p = class_310.method_1551().field_1724;
        // There is no player outside a world, so the message is then dropped without error.
        if (p != null) {
            p.method_7353(msg, true);
        }
    }

    /** Whether vanilla's F3 debug screen is open. */
    public static boolean debugOpen() {
        return class_310.method_1551().field_61504.method_72776();
    }

    /** The path of a registry key's id. */
    public static String keyPath(class_5321<?> key) {
        return key.method_29177().method_12832();
    }

    /**
     * Open the currently-opened singleplayer world to LAN, or return the port of an already-open one.
     * @return the LAN port, or -1 if not in a singleplayer world (or the publish failed)
     */
    public static int openToLan() {
        class_310 mc = class_310.method_1551();
        class_1132 s = mc.method_1576();
        // With no local server there is nothing to publish, so this returns -1.
        if (s == null) {
            return -1;
        }
        // When the world is already published, its port is reused instead of publishing a second
        // time.
        if (s.method_3860()) {
            return s.method_3756();
        }
        int port = class_3521.method_15302();
        // A failed publish also returns -1, so callers cannot tell it apart from not being in
        // singleplayer.
        return s.method_3763(mc.field_1761.method_2920(), false, port) ? port : -1;
    }

    /** Connect to the local server on {@code port}. */
    public static void connect(int port) {
        class_310 mc = class_310.method_1551();
        class_639 addr = new class_639("127.0.0.1", port);
        class_642 data = new class_642("Justice", "127.0.0.1:" + port, class_642.class_8678.field_45611);
        // The open screen, which may be null, becomes the parent of the connecting screen.
        class_412.method_36877(screen(), mc, addr, data, false, null);
    }

    /** Connect to a multiplayer {@code address} ({@code host[:port]}). */
    public static void connectTo(String address) {
        class_310 mc = class_310.method_1551();
        // The raw string is parsed as host[:port] and is also used as both the entry's name and
        // address.
        class_639 addr = class_639.method_2950(address);
        class_642 data = new class_642(address, address, class_642.class_8678.field_45611);
        class_412.method_36877(screen(), mc, addr, data, false, null);
    }

    // === Misc ==============================================================

    /** Whether the current session is a local (singleplayer) world. */
    public static boolean singleplayer() {
        return class_310.method_1551().method_1496();
    }

    /** Whether we're currently in a world (as opposed to the title screen / a menu). */
    public static boolean inWorld() {
        return class_310.method_1551().field_1687 != null;
    }

    /** Number of chunk sections currently rendered. */
    public static int renderedSections(class_310 mc) {
        return mc.field_1769.method_3246();
    }

    /** Add {@code w} to a vanilla {@code screen}. */
    public static void addWidget(class_437 screen, class_339 w) {
        if (Loader.fabric()) {
            // The list from Fab.widgets is the screen's live list, so adding to it adds the widget
            // to the screen.
            Fab.widgets(screen).add(w);
        } else {
            LoaderScreens.addWidget(screen, w);
        }
    }

    /** The mutable widget list of a screen, for restyling or removing widgets in place. */
    public static List<class_339> widgets(class_437 screen) {
        return Loader.fabric() ? Fab.widgets(screen) : LoaderScreens.widgets(screen);
    }

    /** Draw after {@code screen} renders. */
    public static void afterScreenRender(class_437 screen, ScreenDraw draw) {
        if (Loader.fabric()) {
            Fab.afterRender(screen, draw);
        } else {
            LoaderScreens.afterRender(screen, draw);
        }
    }

    /** Under Fabric, open the Justice menu when its key is pressed over {@code screen}. */
    public static void openMenuOnKey(class_437 screen) {
        // Under any other loader this call does nothing.
        if (Loader.fabric()) {
            Fab.menuKey(screen);
        }
    }

    /** Vanilla options screen for {@code parent}. */
    public static class_437 testOptions(class_437 parent) {
        return new class_429(parent, class_310.method_1551().field_1690);
    }

    /** Play the UI click (a light, high-pitched tick). */
    public static void clickSound() {
        class_310.method_1551().method_1483()
                .method_4873(class_1109.method_4757((class_3414) class_3417.field_15015.comp_349(), 1.4f, 0.35f));
    }

    /** Write a screenshot to {@code out}. */
    public static void screenshot(File out) {
        // The callback may run after this method returns, so success or failure shows up only in
        // the log.
        class_318.method_1663(class_310.method_1551().method_1522(), img -> {
            // The image is closed whether or not the write succeeds.
            try (class_1011 resource = img) {
                File parent = out.getParentFile();
                if (parent != null) {
                    // The mkdirs result is ignored; if the directory is missing, the write throws
                    // and the failure is logged.
                    parent.mkdirs();
                }
                img.method_4325(out);
                JusticeLog.info("UI test screenshot " + out);
            } catch (Exception e) {
                JusticeLog.warn("UI test screenshot failed: " + e);
            }
        });
    }

    // === Fabric implementations ============================================

    private static final class Fab {
        static class_304 key(class_304 k) {
            return KeyBindingHelper.registerKeyBinding(k);
        }

        static List<class_339> widgets(class_437 screen) {
            return Screens.getButtons(screen);
        }

        static void afterRender(class_437 screen, ScreenDraw draw) {
            // Each call registers another listener, so calling it twice for the same screen draws
            // twice.
            ScreenEvents.afterRender(screen).register((s, g, mx, my, dt) -> draw.draw(new Draw(g), mx, my));
        }

        static void menuKey(class_437 screen) {
            ScreenKeyboardEvents.afterKeyPress(screen).register((s, k) -> {
                class_304 menu = Keys.menu;
                // The menu key may still be null. The open screen must still be s, because the
                // press may already have switched screens. Justice screens are skipped so the menu
                // does not reopen over itself.
                if (menu != null && menu.method_1417(k) && screen() == s && !(s instanceof JScreen)) {
                    setScreen(new MenuScreen(null));
                }
            });
        }
    }
}
