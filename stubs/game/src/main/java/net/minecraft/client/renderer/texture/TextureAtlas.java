// Stand-in for the game's net.minecraft.client.renderer.texture.TextureAtlas (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public class TextureAtlas {
    public static final Identifier LOCATION_BLOCKS = Identifier.withDefaultNamespace("textures/atlas/blocks.png");
    public static final Identifier LOCATION_PARTICLES = Identifier.withDefaultNamespace("textures/atlas/particles.png");
    private final Identifier location;
    private int animationFrames;

    public TextureAtlas(Identifier location) { this.location = location; }

    public Identifier location() { return location; }

    /** Advances the animated sprites (water, lava, fire ...) by one frame. */
    public void cycleAnimationFrames() { animationFrames++; }

    public int animationFrames() { return animationFrames; }
}
