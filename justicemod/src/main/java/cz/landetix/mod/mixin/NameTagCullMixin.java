/*
 * Runs at the start of shouldShowName and forces false whenever Culling.cullNameTag rejects the
 * camera distance; otherwise the vanilla decision stands.
 */
package cz.landetix.mod.mixin;

import cz.landetix.mod.core.Culling;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Hides name tags past the Performance module's name tag distance. */
@Mixin(EntityRenderer.class)
public abstract class NameTagCullMixin {

    @Inject(method = "shouldShowName", at = @At("HEAD"), cancellable = true)
    private void justice$nameTag(Entity entity, double distanceToCameraSq, CallbackInfoReturnable<Boolean> cir) {
        // The value handed on is the squared distance, not a distance in blocks, and the entity
        // argument is not used here.
        if (Culling.cullNameTag(distanceToCameraSq)) cir.setReturnValue(false);
    }
}
