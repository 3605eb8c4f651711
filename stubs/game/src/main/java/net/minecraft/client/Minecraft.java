// Stand-in for the game's net.minecraft.client.Minecraft (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.FramerateLimitTracker;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.locale.Language;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** The game client. The console drives it: each client tick runs {@link #tick()}, then one frame through {@link #runTick}. */
public class Minecraft implements Executor {
    public static final int WINDOW_WIDTH = 854, WINDOW_HEIGHT = 480;
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options;
    public final Font font = new Font();
    public final Gui gui;
    public final GameRenderer gameRenderer;
    public final LevelRenderer levelRenderer;
    public final MouseHandler mouseHandler;
    public final KeyboardHandler keyboardHandler;
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final DebugScreenEntryList debugEntries = new DebugScreenEntryList();
    public final DebugScreenOverlay debugOverlay;
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final FramerateLimitTracker framerateLimitTracker;
    private final GameProfile profile;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public Entity crosshairPickEntity;
    /** The address the connect screen was last asked to join. */
    public String lastConnectTarget;
    private ClientPacketListener connection;
    private IntegratedServer singleplayerServer;
    private ServerData currentServer;
    private Overlay overlay;
    private boolean running = true;
    private boolean windowActive = true;
    private int fps, frames, lagMs;
    private long fpsStart = System.currentTimeMillis();

    /** {@code startMods} is the mod loader's start of its mods, run once the client is set and before its options exist. */
    public Minecraft(File gameDirectory, GameProfile profile, Callable<?> startMods) throws Exception {
        instance = this;
        startMods.call();
        this.gameDirectory = gameDirectory;
        this.profile = profile;
        gameDirectory.mkdirs();
        options = new Options(this, gameDirectory);
        gui = new Gui(this);
        gameRenderer = new GameRenderer(this, WINDOW_WIDTH, WINDOW_HEIGHT);
        levelRenderer = new LevelRenderer(this);
        mouseHandler = new MouseHandler(this);
        keyboardHandler = new KeyboardHandler(this);
        debugOverlay = new DebugScreenOverlay(this);
        framerateLimitTracker = new FramerateLimitTracker(this);
    }

    public static Minecraft getInstance() { return instance; }

    /** Loads the game's and the mods' names, then shows the loading overlay; the title screen follows it (unless a world is open). */
    public void start(Iterable<String> namespaces) {
        for (String ns : namespaces) Language.getInstance().load(Minecraft.class.getClassLoader(), ns);
        setOverlay(new LoadingOverlay(this, true, () -> {
            if (level == null) gui.setScreen(new TitleScreen());
        }));
    }

    /**
     * The size is fixed here, unlike the game's window, which can be resized.
     */
    public int getWindowWidth() { return WINDOW_WIDTH; }
    public int getWindowHeight() { return WINDOW_HEIGHT; }
    public boolean isWindowActive() { return windowActive; }
    public void setWindowActive(boolean active) { windowActive = active; }
    public FramerateLimitTracker getFramerateLimitTracker() { return framerateLimitTracker; }
    public int getFps() { return fps; }
    public GameProfile getGameProfile() { return profile; }
    public SoundManager getSoundManager() { return soundManager; }
    public TextureManager getTextureManager() { return textureManager; }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
    /**
     * The camera is always the player here, whereas the game keeps a separate camera entity that
     * can be set to another entity, as when spectating.
     */
    public Entity getCameraEntity() { return player; }
    public Overlay getOverlay() { return overlay; }
    public void setOverlay(Overlay overlay) { this.overlay = overlay; }
    public ClientPacketListener getConnection() { return connection; }
    public ServerData getCurrentServer() { return currentServer; }
    public boolean isLocalServer() { return singleplayerServer != null; }
    public boolean hasSingleplayerServer() { return singleplayerServer != null; }
    public IntegratedServer getSingleplayerServer() { return singleplayerServer; }
    public boolean isRunning() { return running; }

    @Override
    public void execute(Runnable task) { tasks.add(task); }

    /** One client tick (20 a second in the game). */
    public void tick() {
        if (overlay != null) overlay.tick();
        if (gui.screen() != null) gui.screen().tick();
        if (level != null && player != null) pick();
        while (options.keyTogglePerspective.consumeClick()) options.setCameraType(options.getCameraType().cycle());
        while (options.keyAttack.consumeClick()) {
            if (crosshairPickEntity != null && gameMode != null) gameMode.attack(player, crosshairPickEntity);
        }
        gui.hud.tick();
        if (level != null && player != null) {
            level.tick();
            particleEngine.tick();
            textureManager.tick();
        }
    }

    /** One frame: queued tasks, mouse look, drawing. */
    public void runTick(boolean advanceGameTime) {
        // advanceGameTime is ignored and no client tick runs here, unlike the game, whose runTick
        // itself runs the pending ticks before drawing; here tick() is called apart.
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        mouseHandler.handleAccumulatedMovement();
        gameRenderer.render(DeltaTracker.ONE);
        if (lagMs > 0) {
            try {
                Thread.sleep(lagMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            lagMs = 0;
        }
        frames++;
        long now = System.currentTimeMillis();
        if (now - fpsStart >= 1000) {
            fps = frames;
            frames = 0;
            fpsStart = now;
        }
    }

    /** The entity under the crosshair, within 3 blocks of the eyes. */
    private void pick() {
        // Only entities are picked, within a fixed 3 blocks and with no block in the way taken
        // into account, whereas the game also picks blocks and does not hit an entity behind one.
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getLookAngle().x * 3, player.getLookAngle().y * 3, player.getLookAngle().z * 3);
        Entity best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : level.entities()) {
            if (e == player) continue;
            AABB box = e.getBoundingBox();
            Vec3 hit = box.clip(eye, end);
            if (hit != null && eye.distanceTo(hit) < bestDist) {
                best = e;
                bestDist = eye.distanceTo(hit);
            }
        }
        crosshairPickEntity = best;
    }

    /** The next frame takes this much longer (a hitch: garbage collection, disk, another program). */
    public void lagOnce(int ms) { lagMs = ms; }

    public void pauseGame() { gui.setScreen(new PauseScreen(true)); }

    /** Opens a singleplayer world: the integrated server, a level and the player in it. */
    public void startSingleplayer(String worldName) {
        singleplayerServer = new IntegratedServer(worldName, profile);
        enterWorld(null);
    }

    /** Joins a multiplayer server. */
    public void joinServer(ServerAddress address, ServerData data) {
        // The address is ignored and no connection is made, whereas the game connects to it and
        // waits for the server before any world exists.
        singleplayerServer = null;
        enterWorld(data);
    }

    private void enterWorld(ServerData data) {
        level = new ClientLevel();
        player = new LocalPlayer(this, level, profile);
        // The player is placed at once at a fixed spot, where the game takes the position from the
        // server.
        player.setPos(0.5, LocalPlayer.GROUND, 0.5);
        level.addEntity(player);
        gameMode = new MultiPlayerGameMode(this);
        currentServer = data;
        connection = new ClientPacketListener(this);
        connection.addPlayer(new PlayerInfo(profile));
        levelRenderer.reset();
        gui.setScreen(null);
    }

    /** Leaves the world or server, back to the title screen. */
    public void disconnect() {
        level = null;
        player = null;
        gameMode = null;
        crosshairPickEntity = null;
        connection = null;
        currentServer = null;
        singleplayerServer = null;
        particleEngine.clear();
        gui.setScreen(new TitleScreen());
    }

    /** The quit request; the game closes after the current tick. */
    public void stop() { running = false; }

    /** Shuts the game down once it has stopped running. */
    public void destroy() { options.save(); }
}
