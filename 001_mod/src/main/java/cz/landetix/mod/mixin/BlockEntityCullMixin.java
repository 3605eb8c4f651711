package cz.landetix.mod.mixin;

import cz.landetix.mod.core.Culling;

import net.minecraft.class_11683;
import net.minecraft.class_11954;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_824;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Skips building render states for block entities that Culling rejects
 * for the current camera position.
 */
@Mixin(class_824.class)
public abstract class BlockEntityCullMixin {
    /**
     * While this field is null, nothing is culled.
     */
    @Shadow
    private class_243 field_63069;

    @Inject(method = "method_74348", at = @At("HEAD"), cancellable = true)
    private <E extends class_2586, S extends class_11954> void justice$cull(
            E blockEntity, float partialTicks, class_11683.class_11792 breakProgress, CallbackInfoReturnable<S> cir) {
        // Returning null instead of a state drops this block entity from the frame.
        if (field_63069 != null && Culling.cullBlockEntity(blockEntity, field_63069)) {
            cir.setReturnValue(null);
        }
    }
}
