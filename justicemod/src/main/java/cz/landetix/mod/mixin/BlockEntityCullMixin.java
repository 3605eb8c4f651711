/*
 * Injects at the head of tryExtractRenderState. Setting the return value cancels the method, so a
 * culled block entity yields null instead of a built render state.
 */
package cz.landetix.mod.mixin;

import cz.landetix.mod.core.Culling;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Skips building render states for block entities that Culling rejects
 * for the current camera position.
 */
@Mixin(BlockEntityRenderDispatcher.class)
public abstract class BlockEntityCullMixin {
    @Shadow
    private Vec3 cameraPos;

    @Inject(method = "tryExtractRenderState", at = @At("HEAD"), cancellable = true)
    private <E extends BlockEntity, S extends BlockEntityRenderState> void justice$cull(
            E blockEntity, float partialTicks, ModelFeatureRenderer.CrumblingOverlay breakProgress, CallbackInfoReturnable<S> cir) {
        // The null check comes first, so Culling is never called with a null position. Until the
        // dispatcher holds a camera position, nothing is culled.
        if (cameraPos != null && Culling.cullBlockEntity(blockEntity, cameraPos)) {
            cir.setReturnValue(null);
        }
    }
}
