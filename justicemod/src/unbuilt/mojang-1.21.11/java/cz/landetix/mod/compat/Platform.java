package cz.landetix.mod.compat;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.NativeImage;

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
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.HttpUtil;

/** Loader- and version-dependent client operations: key registration, screen hooks,
 *  {@link Draw} wrappers, networking helpers and sounds. */
public final class Platform {

    private Platform() {
    }

    /** Creates a key mapping in our category and registers it through the active loader. */
    public static KeyMapping key(String translation, int keycode) {
        KeyMapping k = new KeyMapping("key.justicemod." + translation,
                InputConstants.Type.KEYSYM, keycode, CATEGORY);
        // Fabric registers through its own helper; the other loader's path goes through
        // LoaderKeys.
        return Loader.fabric() ? Fab.key(k) : LoaderKeys.add(k);
    }

    /**
     * Registered once, when Platform is first loaded; every key from key() shares this category.
     */
    private static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("justicemod", "main"));

    /** Wraps our bundled font (justicemod:ui) as a text component, so a label can be
     *  rendered in our font. */
    private static final Identifier UI_FONT =
            Identifier.fromNamespaceAndPath("justicemod", "ui");

    public static Component uiFont(String text) {
        return Component.literal(text)
                .setStyle(Style.EMPTY.withFont(new FontDescription.Resource(UI_FONT)));
    }

    /* ---- client handles ---- */

    public static Screen screen() {
        // Null while no screen is open.
        return Minecraft.getInstance().screen;
    }

    public static void setScreen(Screen screen) {
        Minecraft.getInstance().setScreen(screen);
    }

    public static boolean hudHidden() {
        return Minecraft.getInstance().options.hideGui;
    }

    public static void setHudHidden(boolean hidden) {
        Minecraft.getInstance().options.hideGui = hidden;
    }

    public static void actionBar(Component message) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null) {
            // True shows the message above the hotbar instead of in chat; without a player nothing
            // is shown.
            player.displayClientMessage(message, true);
        }
    }

    public static boolean debugOpen() {
        return Minecraft.getInstance().debugEntries.isOverlayVisible();
    }

    /** Registry key path ("minecraft:oak_sapling" -> "oak_sapling"). */
    public static String keyPath(ResourceKey<?> key) {
        return key.identifier().getPath();
    }

    /** Opens the world to LAN; the published port, or -1. */
    public static int openToLan() {
        Minecraft mc = Minecraft.getInstance();
        IntegratedServer server = mc.getSingleplayerServer();
        if (server == null) {
            return -1;
        }
        // An already open world returns its current port rather than publishing again.
        if (server.isPublished()) {
            return server.getPort();
        }
        // A fresh free port is picked on every first publish, so the port can differ between
        // sessions.
        int port = HttpUtil.getAvailablePort();
        // Publishes with the host's current game mode; the false flag keeps commands off for
        // joiners. -1 also covers a failed publish.
        return server.publishServer(mc.gameMode.getPlayerMode(), false, port) ? port : -1;
    }

    /** Joins {@code 127.0.0.1:port}. */
    public static void connect(int port) {
        Minecraft mc = Minecraft.getInstance();
        // Loopback only, so this joins a server on the same machine, such as a LAN world opened
        // here.
        ServerAddress address = new ServerAddress("127.0.0.1", port);
        ServerData data = new ServerData("Justice", "127.0.0.1:" + port, ServerData.Type.OTHER);
        // The current screen becomes the parent to return to; false means not quick play, and no
        // transfer state is passed.
        ConnectScreen.startConnecting(screen(), mc, address, data, false, null);
    }

    /** Joins the given server address ("host" or "host:port"). */
    public static void connectTo(String address) {
        Minecraft mc = Minecraft.getInstance();
        ServerAddress addr = ServerAddress.parseString(address);
        // The raw address string serves as both display name and stored address.
        ServerData data = new ServerData(address, address, ServerData.Type.OTHER);
        ConnectScreen.startConnecting(screen(), mc, addr, data, false, null);
    }

    /** True when we are on the integrated (singleplayer/LAN host) server. */
    public static boolean singleplayer() {
        return Minecraft.getInstance().hasSingleplayerServer();
    }

    /** True while a level is loaded. */
    public static boolean inWorld() {
        return Minecraft.getInstance().level != null;
    }

    /** Rendered section count. */
    public static int renderedSections(Minecraft mc) {
        return mc.levelRenderer.countRenderedSections();
    }

    /* ---- screens ---- */

    /** Adds a widget to a screen's widget list. */
    public static void addWidget(Screen screen, AbstractWidget widget) {
        // Both branches must stay in step with widgets() so callers see the same list they add to.
        if (Loader.fabric()) {
            Fab.widgets(screen).add(widget);
        } else {
            LoaderScreens.addWidget(screen, widget);
        }
    }

    /** The screen's widget list, taken from the active loader's API. */
    public static java.util.List<AbstractWidget> widgets(Screen screen) {
        return Loader.fabric() ? Fab.widgets(screen) : LoaderScreens.widgets(screen);
    }

    /** Registers a draw pass that runs after each render of {@code screen}. */
    public static void afterScreenRender(Screen screen, ScreenDraw draw) {
        if (Loader.fabric()) {
            Fab.afterRender(screen, draw);
        } else {
            LoaderScreens.afterRender(screen, draw);
        }
    }

    /** Opens the main {@code MenuScreen} when the MENU key is pressed on {@code screen}.
     *  No-op on the other loader. */
    public static void openMenuOnKey(Screen screen) {
        // Only Fabric gets the hook; on the other loader the key does nothing inside screens.
        if (Loader.fabric()) {
            Fab.menuKey(screen);
        }
    }

    /** A vanilla options screen used as a test surface. */
    public static Screen testOptions(Screen parent) {
        return new OptionsScreen(parent, Minecraft.getInstance().options);
    }

    /** UI button click sound, with higher pitch and low volume than the stock click. */
    public static void clickSound() {
        Minecraft.getInstance().getSoundManager()
                .play(SimpleSoundInstance.forUI((SoundEvent) SoundEvents.UI_BUTTON_CLICK.value(), 1.4F, 0.35F));
    }

    /** Takes a screenshot through vanilla's pipeline and writes it to {@code outFile};
     *  the NativeImage is closed once the PNG is written. */
    public static void screenshot(java.io.File outFile) {
        // The callback may run after this method returns, so the log line is the only sign of
        // success.
        Screenshot.takeScreenshot(Minecraft.getInstance().getMainRenderTarget(), img -> {
            // try-with-resources closes the image even when writing fails.
            try (img) {
                // The mkdirs result is ignored; an existing directory is fine, and write errors
                // reach the warning below.
                outFile.getParentFile().mkdirs();
                img.writeToFile(outFile);
                JusticeLog.info("UI test screenshot " + outFile);
            } catch (Exception e) {
                JusticeLog.warn("UI test screenshot failed: " + e);
            }
        });
    }

    /** Fabric-API-only operations, kept in a holder so they link only where referenced. */
    private static final class Fab {

        /** Registers the key with Fabric's keybinding registry. */
        static KeyMapping key(KeyMapping k) {
            return KeyBindingHelper.registerKeyBinding(k);
        }

        /** The screen's button list from Fabric's Screens API. */
        static java.util.List<AbstractWidget> widgets(Screen screen) {
            return Screens.getButtons(screen);
        }

        /** Hooks Fabric's after-render event for the screen. */
        static void afterRender(Screen screen, ScreenDraw draw) {
            ScreenEvents.afterRender(screen).register((s, g, mx, my, delta) -> draw.draw(new Draw(g), mx, my));
        }

        /** Opens the menu after a key press matching the MENU key, when the screen is still
         *  current and is not one of our own screens. */
        static void menuKey(Screen screen) {
            ScreenKeyboardEvents.afterKeyPress(screen).register((s, keyEvent) -> {
                KeyMapping k = Keys.menu;
                // Keys.menu is null until keys are registered, so presses before then are ignored.
                if (k != null && k.matches(keyEvent)
                        && Platform.screen() == s
                        && !(s instanceof JScreen)) {
                    // A null parent means closing the menu does not return to the screen it was
                    // opened from.
                    Platform.setScreen(new MenuScreen(null));
                }
            });
        }
    }
}
