package cz.landetix.mod.mixin;

import cz.landetix.mod.module.ModuleManager;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

// Freelook: while active, replace the yaw/pitch passed to the Camera's setRotation
// with the freelook module's own values. Applied only when the camera follows the local player.
@Mixin(Camera.class)
public abstract class CameraMixin {

    /**
     * Shadowed field holding the entity the camera is attached to.
     */
    @Shadow private Entity entity;

    /**
     * False while spectating another entity or with no local player, so freelook never rotates
     * someone else's view.
     */
    private boolean justice$freelook() {
        return ModuleManager.FREELOOK.active()
                && this.entity != null && this.entity == Minecraft.getInstance().player;
    }

    /**
     * Ordinal 0 is the first float argument, yaw. It is replaced at HEAD so the whole method sees
     * the new value.
     */
    @ModifyVariable(method = "setRotation", at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private float justice$freelookYaw(float yaw) {
        return justice$freelook() ? ModuleManager.FREELOOK.yaw : yaw;
    }

    /**
     * Ordinal 1 is the second float argument, pitch.
     */
    @ModifyVariable(method = "setRotation", at = @At("HEAD"), ordinal = 1, argsOnly = true)
    private float justice$freelookPitch(float pitch) {
        return justice$freelook() ? ModuleManager.FREELOOK.pitch : pitch;
    }
}
