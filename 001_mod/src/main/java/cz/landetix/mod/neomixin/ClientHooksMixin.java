package cz.landetix.mod.neomixin;

import cz.landetix.mod.core.Hooks;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Per-tick and shutdown hooks; only routes to Hooks. */
@Mixin(class_310.class)
public abstract class ClientHooksMixin {

    /**
     * At RETURN, so Hooks.clientTick sees state after the target method's own work.
     */
    @Inject(method = "method_1574", at = @At("RETURN"))
    private void justice$tick(CallbackInfo ci) {
        Hooks.clientTick((class_310) (Object) this);
    }

    /**
     * At HEAD, so Hooks.stopping runs before any of the target's own work.
     */
    @Inject(method = "method_1592", at = @At("HEAD"))
    private void justice$stop(CallbackInfo ci) {
        Hooks.stopping();
    }
}
