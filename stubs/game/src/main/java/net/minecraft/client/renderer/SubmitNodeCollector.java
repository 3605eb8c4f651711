// Stand-in for the game's net.minecraft.client.renderer.SubmitNodeCollector (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** Collects what a frame draws in world space; here each submitted quad keeps its pose translation. */
public class SubmitNodeCollector {
    public record Quad(TextureAtlasSprite sprite, float[] translation) {}

    private final List<Quad> quads = new ArrayList<>();

    public void submitQuad(PoseStack pose, TextureAtlasSprite sprite) { quads.add(new Quad(sprite, pose.last())); }

    public List<Quad> quads() { return quads; }
}
