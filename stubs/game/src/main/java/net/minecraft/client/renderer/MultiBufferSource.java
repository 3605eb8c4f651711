// Stand-in for the game's net.minecraft.client.renderer.MultiBufferSource (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer;

/** Vertex buffers by render type; nothing is buffered here. */
public interface MultiBufferSource {}
