// Stand-in for the game's net.minecraft.client.renderer.LevelRenderer (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.chunk.SectionMesh;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;

/** Keeps the sections around the camera built; each chunk the view enters rebuilds its sections. */
public class LevelRenderer {
    private static final int SECTIONS_PER_CHUNK = 24;
    private final Minecraft minecraft;
    private final SectionRenderDispatcher sectionRenderDispatcher = new SectionRenderDispatcher();
    private long lastChunk = Long.MIN_VALUE;
    private int lastDistance = -1;

    public LevelRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    public SectionRenderDispatcher getSectionRenderDispatcher() { return sectionRenderDispatcher; }

    /** Sections in view: every section of the chunks within the render distance. */
    public int countRenderedSections() {
        if (minecraft.level == null) return 0;
        int d = minecraft.options.renderDistance().get();
        return (2 * d + 1) * (2 * d + 1) * SECTIONS_PER_CHUNK;
    }

    /** Queues the rebuild of a row of sections when the player moves into another chunk or the distance changes. */
    public void update() {
        if (minecraft.player == null) return;
        long chunk = ((long) (minecraft.player.getBlockX() >> 4) << 32) ^ (minecraft.player.getBlockZ() >> 4);
        int d = minecraft.options.renderDistance().get();
        if (chunk != lastChunk || d != lastDistance) {
            boolean first = lastChunk == Long.MIN_VALUE;
            for (int i = 0; i < (2 * d + 1) * SECTIONS_PER_CHUNK; i++) {
                sectionRenderDispatcher.schedule(first ? null : new SectionMesh());
            }
            lastChunk = chunk;
            lastDistance = d;
        }
        sectionRenderDispatcher.uploadAllPendingUploads();
    }

    public void reset() {
        lastChunk = Long.MIN_VALUE;
        lastDistance = -1;
    }
}
