// Stand-in for the game's net.minecraft.client.renderer.feature.ModelFeatureRenderer (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer.feature;

public class ModelFeatureRenderer {
    /** The block-breaking cracks drawn over a block entity; none here. */
    public record CrumblingOverlay(int progress) {}
}
