/*
 * Cancels the renderer's held-item pass at its start whenever the hide-hand module says to hide;
 * otherwise rendering proceeds untouched.
 */
package cz.landetix.mod.mixin;

import cz.landetix.mod.module.ModuleManager;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Skip the first-person weapon/arm render so nothing covers your view.
@Mixin(GameRenderer.class)
public abstract class HandMixin {

    @Inject(method = "renderItemInHand", at = @At("HEAD"), cancellable = true)
    private void justice$hideHand(CallbackInfo ci) {
        // The check runs on each call, so this hook keeps no state between frames.
        if (ModuleManager.HIDE_HAND.hides()) ci.cancel();
    }
}
