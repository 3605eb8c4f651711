// Stand-in for the game's net.minecraft.client.renderer.ScreenEffectRenderer (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;

/** Overlays on the first-person view: the fire while the player burns. */
public class ScreenEffectRenderer {
    private static final TextureAtlasSprite FIRE = new TextureAtlasSprite(Identifier.withDefaultNamespace("block/fire_1"));

    public void submit(Minecraft minecraft, SubmitNodeCollector collector) {
        if (minecraft.player != null && minecraft.player.isOnFire() && minecraft.options.getCameraType().isFirstPerson()) {
            submitFire(new PoseStack(), collector, FIRE);
        }
    }

    /** The two fire quads at the sides of the view, 0.3 below the centre (units: half the screen height). */
    public static void submitFire(PoseStack pose, SubmitNodeCollector collector, TextureAtlasSprite sprite) {
        pose.pushPose();
        pose.translate(0.0F, -0.3F, 0.0F);
        collector.submitQuad(pose, sprite);
        pose.popPose();
    }
}
