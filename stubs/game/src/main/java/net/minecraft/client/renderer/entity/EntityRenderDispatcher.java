// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRenderDispatcher (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityRenderDispatcher {
    private final EntityRenderer<Entity> renderer = new EntityRenderer<>();
    private Camera camera;

    public void prepare(Camera camera) { this.camera = camera; }

    /** Whether an entity is drawn this frame: when its box is in view. */
    public <E extends Entity> boolean shouldRender(E entity, Frustum frustum, double camX, double camY, double camZ) {
        return frustum.isVisible(entity.getBoundingBox());
    }

    public double distanceToSqr(Entity entity) {
        Vec3 c = camera.getPosition();
        double dx = entity.getX() - c.x, dy = entity.getY() - c.y, dz = entity.getZ() - c.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** The name tag drawn over an entity this frame, or null. */
    public Component nameTag(Entity entity) {
        return renderer.shouldShowName(entity, distanceToSqr(entity)) ? entity.getName() : null;
    }
}
