package cz.landetix.mod.mixin;

import cz.landetix.mod.module.ModuleManager;

import net.minecraft.client.ClientClockManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Replaces the client's total tick count with the Time module's value while that module is enabled. */
@Mixin(ClientClockManager.class)
public abstract class TimeMixin {

    /**
     * Injecting at RETURN lets vanilla compute its total first, so the Time module gets that value
     * and can derive its replacement from it.
     */
    @Inject(method = "getTotalTicks", at = @At("RETURN"), cancellable = true)
    private void justice$time(CallbackInfoReturnable<Long> cir) {
        // While the module is off, vanilla's value passes through unchanged.
        if (ModuleManager.TIME.enabled()) {
            cir.setReturnValue(ModuleManager.TIME.dayTime(cir.getReturnValueJ()));
        }
    }
}
