package cz.landetix.mod.mixin;

import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.module.impl.PerformanceModule;

import net.minecraft.client.renderer.texture.TextureAtlas;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Animated-texture throttling on the blocks atlas, read live from the
 * performance module: mode 1 skips every other animation tick, mode 2
 * freezes the animations entirely.
 */
@Mixin(TextureAtlas.class)
public abstract class AnimationMixin {
    /**
     * Counter that only moves in mode 1. An int wrap still alternates parity.
     */
    @Unique
    private int justice$tick;

    @Inject(method = "cycleAnimationFrames", at = @At("HEAD"), cancellable = true)
    private void justice$animations(CallbackInfo ci) {
        PerformanceModule perf = ModuleManager.PERFORMANCE;
        // Skipped if the module is missing or disabled.
        if (perf == null || !perf.enabled()) return;
        int mode = perf.animationMode();
        if (mode == 0) return;
        // Only atlases whose location().getPath() contains "blocks" are throttled.
        if (!((TextureAtlas) (Object) this).location().getPath().contains("blocks")) return;
        // Mode 2 cancels every tick. Mode 1 cancels odd counts, so half the ticks run.
        if (mode == 2 || (++justice$tick & 1) == 1) {
            ci.cancel();
        }
    }
}
