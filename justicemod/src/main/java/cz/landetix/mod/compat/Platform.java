/*
 * Wraps the Minecraft client calls the mod uses: keybindings, screens, HUD visibility, action-bar
 * messages, LAN publishing and connecting, screen widgets, the UI click sound and screenshots.
 * Loader-dependent operations check Loader.fabric() on each call and route either to the nested
 * Fab class or to LoaderKeys/LoaderScreens, so Fabric API classes are touched only on the Fabric
 * branch. Methods read Minecraft.getInstance() on each call; the only static state is the key
 * category and the font identifier.
 */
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

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.Hud;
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
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.HttpUtil;

/**
 * Loader split: key registration, screen widgets and after-render hooks go
 * through Fabric ({@link Fab}) or the Loader* helpers depending on the
 * running loader. Everything else is loader-agnostic Minecraft API.
 */
public final class Platform {
    private Platform() {
    }

    /**
     * Registered once when the class initializes, so every mapping made by key() lands in the
     * single justicemod:main category.
     */
    private static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("justicemod", "main"));

    public static KeyMapping key(String name, int keyCode) {
        // The translation key is "key.justicemod." plus name, so key("menu", k) yields
        // key.justicemod.menu. The caller gets back the mapping returned by the registering
        // helper.
        KeyMapping k = new KeyMapping("key.justicemod." + name, InputConstants.Type.KEYSYM,
                keyCode, CATEGORY);
        return Loader.fabric() ? Fab.key(k) : LoaderKeys.add(k);
    }

    /** Wraps our bundled font (justicemod:ui) as a text component, so a label can be
     *  rendered in our font. */
    private static final Identifier UI_FONT =
            Identifier.fromNamespaceAndPath("justicemod", "ui");

    public static Component uiFont(String text) {
        // Building on Style.EMPTY means the label carries only the font, with no colour or
        // formatting.
        return Component.literal(text)
                .setStyle(Style.EMPTY.withFont(new FontDescription.Resource(UI_FONT)));
    }

    public static Screen screen() {
        return Minecraft.getInstance().gui.screen();
    }

    public static void setScreen(Screen s) {
        Minecraft.getInstance().gui.setScreen(s);
    }

    public static boolean hudHidden() {
        return Minecraft.getInstance().gui.hud.isHidden();
    }

    public static void setHudHidden(boolean hidden) {
        Hud hud = Minecraft.getInstance().gui.hud;
        // Hud only offers toggle(), so the current state is compared first; toggling
        // unconditionally would invert a state that already matches.
        if (hud.isHidden() != hidden) {
            hud.toggle();
        }
    }

    public static void actionBar(Component msg) {
        LocalPlayer p = Minecraft.getInstance().player;
        // The player is null outside a world, and the message is then dropped.
        if (p != null) {
            p.sendOverlayMessage(msg);
        }
    }

    public static boolean debugOpen() {
        return Minecraft.getInstance().debugEntries.isOverlayVisible();
    }

    public static String keyPath(ResourceKey<?> typeKey) {
        return typeKey.identifier().getPath();
    }

    /**
     * Publishes the singleplayer world on a free port, or returns the current
     * port if it is already published. -1 if the singleplayer server isn't
     * running or publishing fails.
     */
    public static int openToLan() {
        Minecraft mc = Minecraft.getInstance();
        IntegratedServer s = mc.getSingleplayerServer();
        // No integrated server means there is no singleplayer world to publish.
        if (s == null) {
            return -1;
        }
        // An already published world keeps its port and is not published a second time.
        if (s.isPublished()) {
            return s.getPort();
        }
        // If the free port is 50000 and publishServer returns true, 50000 is returned; if it
        // returns false, -1. LAN players get the local player's current game mode.
        int port = HttpUtil.getAvailablePort();
        return s.publishServer(MinecraftServer.MultiplayerScope.LAN,
                mc.gameMode.getPlayerMode(), false, port) ? port : -1;
    }

    public static void connect(int port) {
        Minecraft mc = Minecraft.getInstance();
        // Targets the loopback interface, so the port returned by openToLan can be passed straight
        // here. The address string in ServerData mirrors addr.
        ServerAddress addr = new ServerAddress("127.0.0.1", port);
        ServerData data = new ServerData("Justice", "127.0.0.1:" + port,
                ServerData.Type.OTHER);
        // The screen open now is passed as the parent screen for ConnectScreen.
        ConnectScreen.startConnecting(screen(), mc, addr, data, false, null);
    }

    /**
     * Generic connect. Accepts "host" or "host:port".
     */
    public static void connectTo(String address) {
        Minecraft mc = Minecraft.getInstance();
        // parseString accepts an optional port; without one the default Minecraft port is used.
        // The raw string doubles as the entry's display name.
        ServerAddress addr = ServerAddress.parseString(address);
        ServerData data = new ServerData(address, address, ServerData.Type.OTHER);
        ConnectScreen.startConnecting(screen(), mc, addr, data, false, null);
    }

    public static boolean singleplayer() {
        return Minecraft.getInstance().hasSingleplayerServer();
    }

    public static boolean inWorld() {
        return Minecraft.getInstance().level != null;
    }

    /** Rendered section count. */
    public static int renderedSections(Minecraft mc) {
        return mc.levelRenderer.countRenderedSections();
    }

    public static void addWidget(Screen screen, AbstractWidget w) {
        if (Loader.fabric()) {
            // Adds to the same list that widgets() returns on this branch.
            Fab.widgets(screen).add(w);
        } else {
            LoaderScreens.addWidget(screen, w);
        }
    }

    public static List<AbstractWidget> widgets(Screen screen) {
        return Loader.fabric() ? Fab.widgets(screen) : LoaderScreens.widgets(screen);
    }

    /**
     * Registers a draw callback that runs after the screen's own rendering.
     */
    public static void afterScreenRender(Screen screen, ScreenDraw draw) {
        if (Loader.fabric()) {
            // On Fabric the callback is bound to this screen instance, so each new screen needs
            // its own registration.
            Fab.afterRender(screen, draw);
        } else {
            LoaderScreens.afterRender(screen, draw);
        }
    }

    /** Opens the main {@code MenuScreen} when the MENU key is pressed on {@code screen}.
     *  No-op on the other loader. */
    public static void openMenuOnKey(Screen screen) {
        // Only the Fabric branch installs the hook; on the other loader the call does nothing.
        if (Loader.fabric()) {
            Fab.menuKey(screen);
        }
    }

    public static void clickSound() {
        // forUI takes sound, pitch and volume, so this is a higher-pitched, quieter click.
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(
                SoundEvents.UI_BUTTON_CLICK.value(), 1.4F, 0.35F));
    }

    public static Screen testOptions(Screen parent) {
        return new OptionsScreen(parent, Minecraft.getInstance().options, false);
    }

    public static void screenshot(File out) {
        Screenshot.takeScreenshot(
                Minecraft.getInstance().gameRenderer.mainRenderTarget(), img -> {
                    // The capture reaches the callback, which closes the image through
                    // try-with-resources whether or not the write succeeds. A write error, or an
                    // output file with no parent directory, is logged as a warning rather than
                    // thrown.
                    try (NativeImage ignored = img) {
                        out.getParentFile().mkdirs();
                        img.writeToFile(out);
                        JusticeLog.info("UI test screenshot " + out);
                    } catch (Exception e) {
                        JusticeLog.warn("UI test screenshot failed: " + e);
                    }
                });
    }

    /** Fabric-only classes isolated: loaded exclusively on the fabric branch. */
    private static final class Fab {
        static KeyMapping key(KeyMapping k) {
            return KeyMappingHelper.registerKeyMapping(k);
        }

        static List<AbstractWidget> widgets(Screen screen) {
            return Screens.getWidgets(screen);
        }

        static void afterRender(Screen screen, ScreenDraw draw) {
            // Each frame the extract-phase graphics are wrapped in a new Draw; only the mouse
            // position is forwarded, and the frame delta dt is dropped.
            ScreenEvents.afterExtract(screen).register((s, g, mx, my, dt) ->
                    draw.draw(new Draw(g), mx, my));
        }

        /** Opens the menu after a key press matching the MENU key, when the screen is still
         *  current and is not one of our own screens. */
        static void menuKey(Screen screen) {
            ScreenKeyboardEvents.afterKeyPress(screen).register((s, keyEvent) -> {
                // Keys.menu is read at each press rather than captured, so a mapping assigned
                // after this hook was registered is still honoured; while it is null, presses are
                // ignored.
                KeyMapping k = Keys.menu;
                if (k != null && k.matches(keyEvent)
                        && Platform.screen() == s
                        && !(s instanceof JScreen)) {
                    Platform.setScreen(new MenuScreen(null));
                }
            });
        }
    }
}
