// Stand-in for the game's net.minecraft.client.renderer.texture.TextureManager (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;

/** Textures registered at run time (downloaded skins) by id, and the animated atlases. */
public class TextureManager {
    private final Map<Identifier, BufferedImage> textures = new ConcurrentHashMap<>();
    private final List<TextureAtlas> atlases = List.of(new TextureAtlas(TextureAtlas.LOCATION_BLOCKS),
            new TextureAtlas(TextureAtlas.LOCATION_PARTICLES));

    public void register(Identifier id, BufferedImage image) { textures.put(id, image); }

    public List<TextureAtlas> atlases() { return atlases; }

    public void tick() {
        for (TextureAtlas a : atlases) a.cycleAnimationFrames();
    }
}
