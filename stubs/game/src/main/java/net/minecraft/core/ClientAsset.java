// Stand-in for the game's net.minecraft.core.ClientAsset (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface ClientAsset {
    Identifier id();

    interface Texture extends ClientAsset {
        /** Where the texture's image lives: assets/<ns>/textures/<path>.png. */
        Identifier texturePath();
    }

    record ResourceTexture(Identifier id, Identifier texturePath) implements Texture {
        public ResourceTexture(Identifier id) {
            this(id, Identifier.fromNamespaceAndPath(id.getNamespace(), "textures/" + id.getPath() + ".png"));
        }
    }

    /** A texture registered at run time (downloaded skins). */
    record DownloadedTexture(Identifier texturePath, String url) implements Texture {
        @Override
        public Identifier id() { return texturePath; }
    }
}
