package cz.landetix.mod.mixin;

import cz.landetix.mod.module.ModuleManager;

import net.minecraft.class_1058;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Lowers the first-person fire overlay by the Low Fire module's offset. */
@Mixin(class_4603.class)
public abstract class FireMixin {
    /**
     * Runs at HEAD and at RETURN of the same method.
     */
    @Inject(method = "method_23070", at = @At("HEAD"))
    private static void justice$lowFireStart(class_4587 pose, class_4597 buffers, class_1058 sprite, CallbackInfo ci) {
        // Always pushed, so the pop in the RETURN hook stays balanced.
        pose.method_22903();
        if (ModuleManager.LOW_FIRE.enabled()) {
            // Negative y shifts the overlay down by the offset.
            pose.method_46416(0.0f, -ModuleManager.LOW_FIRE.offset.f(), 0.0f);
        }
    }

    /**
     * Pops the push made at HEAD.
     */
    @Inject(method = "method_23070", at = @At("RETURN"))
    private static void justice$lowFireEnd(class_4587 pose, class_4597 buffers, class_1058 sprite, CallbackInfo ci) {
        pose.method_22909();
    }
}
