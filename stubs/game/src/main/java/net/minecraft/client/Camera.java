// Stand-in for the game's net.minecraft.client.Camera (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Entity entity;
    private Vec3 position = Vec3.ZERO;
    private float yRot, xRot;

    /** Places the camera at the entity's eyes (4 blocks behind when detached) and turns it with the entity. */
    public void setup(Level level, Entity entity, boolean detached, boolean mirrored, float partialTick) {
        this.entity = entity;
        setRotation(entity.getYRot() + (mirrored ? 180F : 0F), mirrored ? -entity.getXRot() : entity.getXRot());
        Vec3 eye = entity.getEyePosition();
        if (detached) {
            double p = Math.toRadians(xRot), y = Math.toRadians(yRot);
            eye = eye.add(Math.sin(y) * Math.cos(p) * 4, Math.sin(p) * 4, -Math.cos(y) * Math.cos(p) * 4);
        }
        position = eye;
    }

    protected void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float yRot() { return yRot; }
    public float xRot() { return xRot; }
    public Vec3 getPosition() { return position; }
    public Entity getEntity() { return entity; }
}
