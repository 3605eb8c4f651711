// Stand-in for the game's net.minecraft.client.Screenshot (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.util.function.Consumer;

public final class Screenshot {
    private Screenshot() {}

    /** Hands over a copy of the last finished frame. */
    public static void takeScreenshot(RenderTarget target, Consumer<NativeImage> callback) {
        BufferedImage frame = target.image();
        BufferedImage copy = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
        copy.getGraphics().drawImage(frame, 0, 0, null);
        callback.accept(new NativeImage(copy));
    }
}
