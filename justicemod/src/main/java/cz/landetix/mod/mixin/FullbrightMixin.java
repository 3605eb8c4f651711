package cz.landetix.mod.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import cz.landetix.mod.module.ModuleManager;

import net.minecraft.client.renderer.LightTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Fullbright: the world is lit at full brightness, whatever the time and the brightness option. */
@Mixin(LightTexture.class)
public abstract class FullbrightMixin {
    /**
     * Raises the brightness option only as the frame's light reads it; the option itself is unchanged.
     */
    @ModifyExpressionValue(method = "updateLightTexture",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/OptionInstance;get()Ljava/lang/Object;"))
    private Object justice$fullbright(Object gamma) {
        return ModuleManager.FULLBRIGHT.enabled() ? 16.0 : gamma;
    }
}
