/*
 * Hooks Level's rain and thunder getters at return and, while the Weather module is enabled,
 * replaces their result with the module's rain() and thunder() values. The vanilla value is still
 * computed first and then discarded, so partialTick has no effect while overriding.
 */
package cz.landetix.mod.mixin;

import cz.landetix.mod.module.ModuleManager;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The Weather module's rain and thunder, for the client's level only, so the server's weather is untouched. */
@Mixin(Level.class)
public abstract class WeatherMixin {

    @Inject(method = "getRainLevel", at = @At("RETURN"), cancellable = true)
    private void justice$rain(float partialTick, CallbackInfoReturnable<Float> cir) {
        // Casting this to Object lets the instanceof test compile inside the mixin class, which
        // does not itself extend ClientLevel.
        if (ModuleManager.WEATHER.enabled() && (Object) this instanceof ClientLevel) {
            cir.setReturnValue(ModuleManager.WEATHER.rain());
        }
    }

    @Inject(method = "getThunderLevel", at = @At("RETURN"), cancellable = true)
    private void justice$thunder(float partialTick, CallbackInfoReturnable<Float> cir) {
        if (ModuleManager.WEATHER.enabled() && (Object) this instanceof ClientLevel) {
            cir.setReturnValue(ModuleManager.WEATHER.thunder());
        }
    }
}
