/*
 * Suppresses the whole F3 debug overlay while the streamer module is enabled and its hideF3
 * setting is on.
 */
package cz.landetix.mod.mixin;

import cz.landetix.mod.module.ModuleManager;

import net.minecraft.client.gui.components.DebugScreenOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DebugScreenOverlay.class)
public abstract class DebugOverlayMixin {

    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void justice$streamerHideF3(CallbackInfo ci) {
        // Both conditions must hold, so hideF3 alone does nothing while the streamer module is
        // off.
        if (ModuleManager.STREAMER.enabled() && ModuleManager.STREAMER.hideF3.on()) ci.cancel();
    }
}
