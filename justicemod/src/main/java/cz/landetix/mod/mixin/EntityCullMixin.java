package cz.landetix.mod.mixin;

import cz.landetix.mod.core.Culling;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Skips entities that Culling rejects (too far, or hidden behind blocks) before they are
 * drawn; each skip is counted for the frame graph.
 */
@Mixin(EntityRenderDispatcher.class)
public abstract class EntityCullMixin {

    @Inject(method = "shouldRender", at = @At("HEAD"), cancellable = true)
    private void justice$cull(Entity entity, Frustum frustum, double camX, double camY, double camZ,
            CallbackInfoReturnable<Boolean> cir) {
        if (Culling.cullEntity(entity, camX, camY, camZ)) cir.setReturnValue(false);
    }
}
