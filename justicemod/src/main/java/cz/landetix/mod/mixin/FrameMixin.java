package cz.landetix.mod.mixin;

import cz.landetix.mod.core.PerfMonitor;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Frame sampling for the {@link cz.landetix.mod.core.PerfMonitor}, hooked at the start of
 * {@code Minecraft.runTick}.
 */
@Mixin(Minecraft.class)
public abstract class FrameMixin {
    /**
     * Runs at the head of every runTick call, before the game's own work for that call.
     */
    @Inject(method = "runTick", at = @At("HEAD"))
    private void justice$frame(boolean advanceGameTime, CallbackInfo ci) {
        PerfMonitor.frame();
    }
}
