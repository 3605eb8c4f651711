/*
 * Divides the field of view that getFov returns by the zoom factor, so a factor of 4 turns 70
 * degrees into 17.5.
 */
package cz.landetix.mod.mixin;

import cz.landetix.mod.module.ModuleManager;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The Zoom's FOV half (the mouse half is in MouseHandlerMixin). */
@Mixin(GameRenderer.class)
public abstract class FovMixin {
    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void justice$zoom(Camera camera, float partial, boolean useFovSetting, CallbackInfoReturnable<Float> cir) {
        // Calls with useFovSetting false keep vanilla's value, so zoom changes the FOV only when
        // the setting is used.
        if (!useFovSetting) return;
        double factor = ModuleManager.ZOOM.factor();
        if (factor != 1.0) cir.setReturnValue((float) (cir.getReturnValueF() / factor));
    }
}
