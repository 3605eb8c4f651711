/*
 * Injects into the Minecraft client so Hooks.clientTick runs after every tick and Hooks.stopping
 * runs as stop begins; it keeps no state.
 */
package cz.landetix.mod.neomixin;

import cz.landetix.mod.core.Hooks;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Per-tick and shutdown hooks; only routes to Hooks. */
@Mixin(Minecraft.class)
public abstract class ClientHooksMixin {

    @Inject(method = "tick", at = @At("RETURN"))
    private void justice$tick(CallbackInfo ci) {
        Hooks.clientTick((Minecraft) (Object) this);
    }

    /**
     * HEAD runs Hooks.stopping before any of stop's own shutdown work.
     */
    @Inject(method = "stop", at = @At("HEAD"))
    private void justice$stop(CallbackInfo ci) {
        Hooks.stopping();
    }
}
