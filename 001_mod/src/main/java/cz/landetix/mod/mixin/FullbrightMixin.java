package cz.landetix.mod.mixin;

import cz.landetix.mod.module.ModuleManager;

import net.minecraft.client.renderer.LightTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Fullbright: the world is lit at full brightness, whatever the time and the brightness option. */
@Mixin(LightTexture.class)
public abstract class FullbrightMixin {
    @Shadow private float brightness;

    /**
     * Runs after vanilla has worked out the frame's light, so only the result is replaced.
     */
    @Inject(method = "updateLightTexture", at = @At("RETURN"))
    private void justice$fullbright(float partialTick, CallbackInfo ci) {
        if (ModuleManager.FULLBRIGHT.enabled()) brightness = 1F;
    }
}
