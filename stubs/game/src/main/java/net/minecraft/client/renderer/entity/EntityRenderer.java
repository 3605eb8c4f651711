// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRenderer (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Draws entities; here one renderer serves them all. */
public class EntityRenderer<T extends Entity> {
    /** Players other than the camera show their name within 64 blocks. */
    protected boolean shouldShowName(T entity, double distanceToCameraSq) {
        return entity instanceof Player && entity != Minecraft.getInstance().getCameraEntity() && distanceToCameraSq < 64 * 64;
    }
}
