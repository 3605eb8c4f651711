// Stand-in for the game's com.mojang.blaze3d.platform.NativeImage (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private BufferedImage image;

    public NativeImage(BufferedImage image) { this.image = image; }

    public int getWidth() { return image.getWidth(); }
    public int getHeight() { return image.getHeight(); }

    public void writeToFile(File file) throws IOException {
        if (image == null) throw new IllegalStateException("Image is not allocated");
        ImageIO.write(image, "png", file);
    }

    @Override
    public void close() { image = null; }
}
