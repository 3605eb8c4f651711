// Stand-in for the game's net.minecraft.client.renderer.culling.Frustum (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

/** What the camera takes in this frame. */
public interface Frustum {
    boolean isVisible(AABB box);
}
