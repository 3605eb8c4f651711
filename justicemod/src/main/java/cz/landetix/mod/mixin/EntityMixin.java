package cz.landetix.mod.mixin;

import cz.landetix.mod.module.ModuleManager;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class EntityMixin {
    /**
     * Cancelled only for the entity in player. Its turn input goes to freelook instead of
     * changing its view.
     */
    @Inject(method = "turn", at = @At("HEAD"), cancellable = true)
    private void justice$freelook(double dx, double dy, CallbackInfo ci) {
        if (ModuleManager.FREELOOK.active() && (Object) this == Minecraft.getInstance().player) {
            ModuleManager.FREELOOK.turn(dx, dy);
            ci.cancel();
        }
    }
}
