// Stand-in for the game's net.minecraft.client.renderer.GameRenderer (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Draws a frame into the main render target: a flat sky and ground, entities and block entities as boxes,
 * the hand and the fire overlay, then the HUD, the open screen and the overlay.
 */
public class GameRenderer {
    private final Minecraft minecraft;
    private final RenderTarget mainRenderTarget;
    private final Camera camera = new Camera();
    private final ScreenEffectRenderer screenEffectRenderer = new ScreenEffectRenderer();
    private final LightTexture lightTexture;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private List<GuiGraphicsExtractor.DrawnText> lastTexts = List.of();
    private List<String> lastParts = List.of();
    private float lastFov;
    private int fireTop = -1;
    private int renderedEntities, renderedBlockEntities;

    public GameRenderer(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.mainRenderTarget = new RenderTarget(width, height);
        this.lightTexture = new LightTexture(minecraft);
    }

    public RenderTarget mainRenderTarget() { return mainRenderTarget; }
    public Camera getMainCamera() { return camera; }
    public LightTexture lightTexture() { return lightTexture; }

    /** The field of view in degrees: the player's setting, or the fixed 70 for the hand. */
    public float getFov(Camera camera, float partialTick, boolean useFovSetting) {
        // Camera and partial tick are ignored in this stub, which returns the setting unchanged,
        // unlike the game, which also scales it by the player's field-of-view modifier, such as
        // while sprinting.
        return useFovSetting ? minecraft.options.fov().get() : 70.0F;
    }

    public List<GuiGraphicsExtractor.DrawnText> lastTexts() { return lastTexts; }
    public List<String> lastParts() { return lastParts; }
    public float lastFov() { return lastFov; }
    /** Top edge of the fire overlay in the last frame, or -1 when none was drawn. */
    public int fireTop() { return fireTop; }
    public int renderedEntities() { return renderedEntities; }
    public int renderedBlockEntities() { return renderedBlockEntities; }

    /**
     * This stub draws each frame in software into an image, with the world as flat fills and
     * entities as projected boxes, unlike the game, which renders it through its GPU pipeline.
     */
    public void render(DeltaTracker delta) {
        float partial = delta.getGameTimeDeltaPartialTick(true);
        BufferedImage image = mainRenderTarget.newFrame();
        List<GuiGraphicsExtractor.DrawnText> texts = new ArrayList<>();
        List<String> parts = new ArrayList<>();
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(image, texts, parts);
        fireTop = -1;
        renderedEntities = 0;
        renderedBlockEntities = 0;
        if (minecraft.level != null && minecraft.player != null) {
            minecraft.levelRenderer.update();
            renderLevel(g, partial);
            minecraft.gui.hud.extractRenderState(g, delta);
            if (minecraft.debugEntries.isOverlayVisible()) minecraft.debugOverlay.extractRenderState(g);
        }
        int mx = (int) minecraft.mouseHandler.xpos(), my = (int) minecraft.mouseHandler.ypos();
        Screen screen = minecraft.gui.screen();
        if (screen != null) screen.extractRenderStateWithTooltipAndSubtitles(g, mx, my, partial);
        Overlay overlay = minecraft.getOverlay();
        if (overlay != null) overlay.extractRenderState(g, mx, my, partial);
        lastTexts = texts;
        lastParts = parts;
    }

    private void renderLevel(GuiGraphicsExtractor g, float partial) {
        ClientLevel level = minecraft.level;
        CameraType type = minecraft.options.getCameraType();
        Entity viewer = minecraft.getCameraEntity();
        camera.setup(level, viewer, !type.isFirstPerson(), type.isMirrored(), partial);
        lastFov = getFov(camera, partial, true);
        int w = g.guiWidth(), h = g.guiHeight();
        double focal = (h / 2.0) / Math.tan(Math.toRadians(lastFov) / 2);
        int horizon = (int) Math.round(h / 2.0 + Math.tan(Math.toRadians(camera.xRot())) * focal);
        lightTexture.updateLightTexture(partial);
        // The whole scene here is shaded by one brightness value, where the game lights each block
        // from its own sky and block light levels.
        float light = lightTexture.brightness();
        float rain = level.getRainLevel(partial);
        g.fill(0, 0, w, Math.max(0, Math.min(h, horizon)), shade(rain > 0 ? 0x8090A0 : 0x78A7FF, light));
        g.fill(0, Math.max(0, Math.min(h, horizon)), w, h, shade(0x5C9E3A, light));
        if (rain > 0) {
            // Rain in this stub is a fixed pattern of thin streaks whose length follows the rain
            // level, not the game's animated rain around the camera.
            for (int x = 7; x < w; x += 23) g.fill(x, (x * 7) % 60, x + 1, (x * 7) % 60 + Math.round(12 * rain), 0xA0B0C8FF);
            g.part("rain");
        }
        if (level.getThunderLevel(partial) > 0) g.part("thunder");
        boolean hitboxes = minecraft.debugEntries.isCurrentlyEnabled(DebugScreenEntries.ENTITY_HITBOXES);
        Vec3 cam = camera.getPosition();
        Frustum frustum = b -> project(b, w, h, focal) != null;
        entityRenderDispatcher.prepare(camera);
        for (Entity e : level.entities()) {
            if (e == viewer && type.isFirstPerson()) continue;
            if (!entityRenderDispatcher.shouldRender(e, frustum, cam.x, cam.y, cam.z)) continue;
            int[] box = project(e.getBoundingBox(), w, h, focal);
            if (box == null) continue;
            renderedEntities++;
            g.fill(box[0], box[1], box[2], box[3], e instanceof Player ? 0xFF3050C0 : 0xFF508040);
            if (hitboxes) g.outline(box[0] - 1, box[1] - 1, box[2] - box[0] + 2, box[3] - box[1] + 2, 0xFFFFFFFF);
            Component tag = entityRenderDispatcher.nameTag(e);
            if (tag != null) g.centeredText(minecraft.font, tag, (box[0] + box[2]) / 2, box[1] - 10, 0xFFFFFFFF);
        }
        if (hitboxes) g.part("hitboxes");
        minecraft.getBlockEntityRenderDispatcher().prepare(camera);
        for (BlockEntity be : level.blockEntities()) {
            BlockEntityRenderState state = minecraft.getBlockEntityRenderDispatcher().tryExtractRenderState(be, partial, null);
            if (state == null) continue;
            renderedBlockEntities++;
            var p = be.getBlockPos();
            int[] box = project(new AABB(p.getX(), p.getY(), p.getZ(), p.getX() + 1, p.getY() + 1, p.getZ() + 1), w, h, focal);
            if (box != null) g.fill(box[0], box[1], box[2], box[3], 0xFF9A6A30);
        }
        if (type.isFirstPerson()) renderItemInHand(g, partial);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        screenEffectRenderer.submit(minecraft, collector);
        for (SubmitNodeCollector.Quad q : collector.quads()) {
            fireTop = Math.round((1 - (0.5F + q.translation()[1])) * h / 2);
            g.fill(0, Math.max(0, fireTop), w, h, 0x90FF7A00);
            g.part("fire");
        }
    }

    /** The held item in first person, at the lower right. */
    public void renderItemInHand(GuiGraphicsExtractor g, float partialTick) {
        int w = g.guiWidth(), h = g.guiHeight();
        g.fill(w - 120, h - 70, w - 60, h, 0xFFC08A60);
        g.item(minecraft.player.getMainHandItem(), w - 98, h - 60);
        g.part("hand");
    }

    /** Screen rectangle of a box seen from the camera, or null when it is behind it or off screen. */
    private int[] project(AABB box, int w, int h, double focal) {
        Vec3 c = camera.getPosition();
        double yaw = Math.toRadians(camera.yRot()), pitch = Math.toRadians(camera.xRot());
        double[] fwd = {-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch)};
        double[] right = {-Math.cos(yaw), 0, -Math.sin(yaw)};
        double[] up = {right[1] * fwd[2] - right[2] * fwd[1], right[2] * fwd[0] - right[0] * fwd[2],
                right[0] * fwd[1] - right[1] * fwd[0]};
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int i = 0; i < 8; i++) {
            double[] d = {((i & 1) == 0 ? box.minX : box.maxX) - c.x, ((i & 2) == 0 ? box.minY : box.maxY) - c.y,
                    ((i & 4) == 0 ? box.minZ : box.maxZ) - c.z};
            double z = d[0] * fwd[0] + d[1] * fwd[1] + d[2] * fwd[2];
            if (z < 0.05) return null;
            double x = (d[0] * right[0] + d[1] * right[1] + d[2] * right[2]) / z * focal + w / 2.0;
            double y = h / 2.0 - (d[0] * up[0] + d[1] * up[1] + d[2] * up[2]) / z * focal;
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        if (maxX < 0 || maxY < 0 || minX > w || minY > h) return null;
        return new int[] {(int) minX, (int) minY, (int) Math.max(minX + 1, maxX), (int) Math.max(minY + 1, maxY)};
    }

    private static int shade(int rgb, float light) {
        int r = Math.round(((rgb >> 16) & 0xFF) * light), gr = Math.round(((rgb >> 8) & 0xFF) * light);
        int b = Math.round((rgb & 0xFF) * light);
        return 0xFF000000 | (r << 16) | (gr << 8) | b;
    }
}
