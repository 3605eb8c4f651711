// Stand-in for the game's net.minecraft.client.player.LocalPlayer (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The player this client controls; it walks by the movement keys. */
public class LocalPlayer extends AbstractClientPlayer {
    /** The flat ground everything stands on. */
    public static final double GROUND = 64.0;
    private final Minecraft minecraft;
    private double verticalSpeed;

    public LocalPlayer(Minecraft minecraft, Level level, GameProfile profile) {
        super(level, profile);
        this.minecraft = minecraft;
    }

    /** The action bar text. */
    public void sendOverlayMessage(Component message) { minecraft.gui.hud.setOverlayMessage(message); }

    public boolean onGround() { return y <= GROUND; }

    @Override
    public void tick() {
        if (!isDeadOrDying()) move(minecraft.options);
        super.tick();
        // In this stub the player is pushed back up to y 64 whenever it sinks below it, unlike the
        // game, where the player rests on whatever block collision it meets.
        if (y < GROUND) setPos(x, GROUND, z);
    }

    /** Walking: 4.3 blocks a second, 5.6 sprinting, 1.3 sneaking; a jump, then gravity. */
    private void move(Options o) {
        boolean screen = minecraft.gui.screen() != null;
        float forward = screen ? 0 : (o.keyUp.isDown() ? 1 : 0) - (o.keyDown.isDown() ? 1 : 0);
        float strafe = screen ? 0 : (o.keyLeft.isDown() ? 1 : 0) - (o.keyRight.isDown() ? 1 : 0);
        setShiftKeyDown(!screen && o.keyShift.isDown());
        if (o.keySprint.isDown() && forward > 0 && !isShiftKeyDown()) setSprinting(true);
        if (forward <= 0 || isShiftKeyDown() || horizontalCollision) setSprinting(false);
        double speed = isShiftKeyDown() ? 0.0647 : isSprinting() ? 0.2806 : 0.2158;
        double len = Math.sqrt(forward * forward + strafe * strafe);
        double yaw = Math.toRadians(getYRot());
        double mx = 0, mz = 0;
        if (len > 0) {
            double f = forward / len * speed, s = strafe / len * speed;
            mx = s * Math.cos(yaw) - f * Math.sin(yaw);
            mz = f * Math.cos(yaw) + s * Math.sin(yaw);
        }
        if (onGround()) {
            verticalSpeed = !screen && o.keyJump.isDown() ? 0.42 : 0;
        } else {
            verticalSpeed = (verticalSpeed - 0.08) * 0.98;
        }
        horizontalCollision = blocked(x + mx, z + mz);
        if (horizontalCollision) {
            mx = 0;
            mz = 0;
        }
        Vec3 extra = getDeltaMovement();
        setDeltaMovement(new Vec3(mx, verticalSpeed, mz));
        if (extra.horizontalDistance() > 1) setDeltaMovement(extra);
    }

    /**
     * Only the solid-render state of the two blocks at feet and head height is tested here, where
     * the game checks the player's whole bounding box against block collision shapes.
     */
    private boolean blocked(double nx, double nz) {
        BlockPos feet = BlockPos.containing(nx, y, nz), head = BlockPos.containing(nx, y + 1, nz);
        return level.getBlockState(feet).isSolidRender() || level.getBlockState(head).isSolidRender();
    }
}
