package cz.landetix.mod.mixin;

import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.core.ClickTracker;
import cz.landetix.mod.module.ModuleManager;

import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public abstract class MouseHandlerMixin {
    @Shadow @Final private class_310 field_1779;
    @Shadow private double field_1789;
    @Shadow private double field_1787;

    @Inject(method = "method_1601", at = @At("HEAD"))
    private void justice$countClicks(long window, class_11910 info, int action, CallbackInfo ci) {
        // Only action 1 is counted, and only while no screen is open.
        if (action == 1 && Platform.screen() == null) ClickTracker.click(info.comp_4801());
    }

    @Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
    private void justice$zoomScroll(long window, double dx, double dy, CallbackInfo ci) {
        // Cancelled only when zoom consumes the scroll. Otherwise vanilla handles it.
        if (Platform.screen() == null && ModuleManager.ZOOM.onScroll(dy)) ci.cancel();
    }

    @Inject(method = "method_1606", at = @At("HEAD"))
    private void justice$zoomSensitivity(double time, CallbackInfo ci) {
        // Both shadowed fields are scaled at HEAD, so the rest of method_1606 reads the scaled
        // values. With s = 0.25 they are quartered.
        double s = ModuleManager.ZOOM.sensitivity();
        if (s != 1.0) {
            this.field_1789 *= s;
            this.field_1787 *= s;
        }
    }
}
