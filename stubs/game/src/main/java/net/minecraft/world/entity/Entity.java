// Stand-in for the game's net.minecraft.world.entity.Entity (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps position, rotation and velocity as plain fields; tick moves by the whole velocity, with
 * none of the game's collision, gravity or drag.
 */
public class Entity {
    private static int nextId = 1;

    private final int id = nextId++;
    private final String type;
    protected UUID uuid = UUID.randomUUID();
    protected Level level;
    protected final float width, height;
    protected double x, y, z;
    public double xo, yo, zo;
    protected float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    public boolean horizontalCollision;
    private boolean shiftKeyDown, sprinting, glowing;
    private int remainingFireTicks;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private RemovalReason removalReason;

    public Entity(String type, Level level, float width, float height) {
        this.type = type;
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public String typeName() { return type; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    /**
     * The type id as literal text, where the game gives a custom name or the type's translated
     * name.
     */
    public Component getName() { return Component.literal(type); }
    public Level level() { return level; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public int getBlockX() { return Mth.floor(x); }
    public int getBlockY() { return Mth.floor(y); }
    public int getBlockZ() { return Mth.floor(z); }
    public BlockPos blockPosition() { return new BlockPos(getBlockX(), getBlockY(), getBlockZ()); }
    public Vec3 position() { return new Vec3(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
    }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = Mth.clamp(xRot, -90f, 90f); }
    public Direction getDirection() { return Direction.fromYRot(yRot); }

    /** Mouse look: the deltas are scaled as the game does (0.15 degrees per unit). */
    public void turn(double dYRot, double dXRot) {
        setYRot(yRot + (float) dYRot * 0.15F);
        setXRot(xRot + (float) dXRot * 0.15F);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }

    public float getEyeHeight() { return height * 0.85F; }
    public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }

    /** Direction the entity looks in, from its yaw and pitch. */
    public Vec3 getLookAngle() {
        double p = Math.toRadians(xRot), yw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yw) * Math.cos(p), -Math.sin(p), Math.cos(yw) * Math.cos(p));
    }

    public AABB getBoundingBox() {
        double h = width / 2.0;
        return new AABB(x - h, y, z - h, x + h, y + height, z + h);
    }

    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    /**
     * Always false here since nothing sets the flag; the game's follows the entity's glowing flag.
     */
    public boolean isCurrentlyGlowing() { return glowing; }

    public boolean isOnFire() { return remainingFireTicks > 0; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }

    /**
     * Always false here, as nothing sets a vehicle or adds a passenger.
     */
    public boolean isPassenger() { return vehicle != null; }
    public boolean isVehicle() { return !passengers.isEmpty(); }

    public boolean isRemoved() { return removalReason != null; }
    public RemovalReason getRemovalReason() { return removalReason; }

    public void remove(RemovalReason reason) {
        removalReason = reason;
        if (level != null) level.removeEntity(this);
    }

    /** One game tick: the entity moves by its velocity; fire burns down. */
    public void tick() {
        xo = x; yo = y; zo = z;
        setPos(x + deltaMovement.x, y + deltaMovement.y, z + deltaMovement.z);
        if (remainingFireTicks > 0 && remainingFireTicks != Integer.MAX_VALUE) remainingFireTicks--;
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }
}
