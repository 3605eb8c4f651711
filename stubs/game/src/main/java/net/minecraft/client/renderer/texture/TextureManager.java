// Stand-in for the game's net.minecraft.client.renderer.texture.TextureManager (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import net.minecraft.resources.Identifier;

/** Loaded textures by id; shipped ones come from assets/<ns>/<path> on first use. */
public class TextureManager {
    private final Map<Identifier, BufferedImage> textures = new ConcurrentHashMap<>();
    private final List<TextureAtlas> atlases = List.of(new TextureAtlas(TextureAtlas.LOCATION_BLOCKS),
            new TextureAtlas(TextureAtlas.LOCATION_PARTICLES));

    public void register(Identifier id, BufferedImage image) { textures.put(id, image); }

    /** The image of a texture, or null when it is neither registered nor shipped. */
    public BufferedImage getTexture(Identifier id) {
        return textures.computeIfAbsent(id, k -> {
            try (InputStream in = TextureManager.class.getClassLoader()
                    .getResourceAsStream("assets/" + k.getNamespace() + "/" + k.getPath())) {
                return in == null ? null : ImageIO.read(in);
            } catch (Exception e) {
                return null;
            }
        });
    }

    public List<TextureAtlas> atlases() { return atlases; }

    public void tick() {
        for (TextureAtlas a : atlases) a.cycleAnimationFrames();
    }
}
