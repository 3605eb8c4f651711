package cz.landetix.mod.mixin;

import cz.landetix.mod.module.ModuleManager;

import net.minecraft.class_1297;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class EntityMixin {
    /**
     * Cancelled only for the entity in field_1724. Its turn input goes to freelook instead of
     * changing its view.
     */
    @Inject(method = "method_5872", at = @At("HEAD"), cancellable = true)
    private void justice$freelook(double dx, double dy, CallbackInfo ci) {
        if (ModuleManager.FREELOOK.active() && (Object) this == class_310.method_1551().field_1724) {
            ModuleManager.FREELOOK.turn(dx, dy);
            ci.cancel();
        }
    }
}
