// Stand-in for the game's net.minecraft.client.renderer.texture.TextureAtlasSprite (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record TextureAtlasSprite(Identifier name) {}
