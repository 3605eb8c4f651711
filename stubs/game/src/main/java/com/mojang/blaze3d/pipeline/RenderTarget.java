// Stand-in for the game's com.mojang.blaze3d.pipeline.RenderTarget (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package com.mojang.blaze3d.pipeline;

import java.awt.image.BufferedImage;

/** The frame the game draws into: here an image in memory. */
public class RenderTarget {
    public final int width, height;
    private BufferedImage image;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public BufferedImage image() { return image; }

    /** Starts a new frame on a fresh image, so a copy taken earlier keeps the old frame. */
    public BufferedImage newFrame() {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        return image;
    }
}
