package cz.landetix.mod.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import cz.landetix.mod.module.ModuleManager;

import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Low fire: hooks {@link ScreenEffectRenderer#submitFire} and translates the
 * first-person fire overlay down by the module's offset. The pose is pushed
 * at HEAD and popped at RETURN so the translation only affects this call.
 */
@Mixin(ScreenEffectRenderer.class)
public abstract class FireMixin {
    @Inject(method = "submitFire", at = @At("HEAD"))
    private static void justice$lowFireStart(PoseStack pose, SubmitNodeCollector submitNodeCollector,
            TextureAtlasSprite sprite, CallbackInfo ci) {
        // Pushed even when the module is off, so the pop at RETURN always has a matching push.
        pose.pushPose();
        if (ModuleManager.LOW_FIRE.enabled()) {
            // Negative y moves the overlay down by the offset; offset 0.3 lowers it by 0.3 units.
            pose.translate(0.0F, -ModuleManager.LOW_FIRE.offset.f(), 0.0F);
        }
    }

    @Inject(method = "submitFire", at = @At("RETURN"))
    private static void justice$lowFireEnd(PoseStack pose, SubmitNodeCollector submitNodeCollector,
            TextureAtlasSprite sprite, CallbackInfo ci) {
        pose.popPose();
    }
}
