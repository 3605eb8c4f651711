package cz.landetix.mod.mixin;

import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.module.impl.PerformanceModule;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Particle budget: past the performance module's limit new particles are
 * dropped. A random throttle ramps in from 70% of the limit so the cap
 * does not hit abruptly.
 */
@Mixin(ParticleEngine.class)
public abstract class ParticleLimitMixin {
    @Unique
    private int justice$count;
    /**
     * Fixed non-zero seed for the xorshift below, which never reaches zero from a non-zero state.
     */
    @Unique
    private int justice$rng = 625341585;

    @Inject(method = "add", at = @At("HEAD"), cancellable = true)
    private void justice$limit(Particle particle, CallbackInfo ci) {
        PerformanceModule perf = ModuleManager.PERFORMANCE;
        if (perf == null || !perf.enabled()) return;
        int limit = perf.particleLimit();
        // A limit of zero or less turns the budget off.
        if (limit <= 0) return;
        int used = justice$count;
        // With limit 1000, soft is 700.
        int soft = limit * 7 / 10;
        if (used >= limit) {
            ci.cancel();
            return;
        }
        if (used > soft) {
            int r = justice$rng;
            r ^= r << 13; r ^= r >>> 17; r ^= r << 5;
            justice$rng = r;
            // Drop chance rises linearly above soft. At used = 850 of 1000, about (850 - 700) /
            // 300 = 50%.
            if ((r & 0x7FFFFFFF) % Math.max(1, limit - soft) < used - soft) {
                ci.cancel();
                return;
            }
        }
        // Only accepted particles are counted. tick sets the count again.
        justice$count = used + 1;
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void justice$recount(CallbackInfo ci) {
        try {
            // Count taken from countParticles's text. If that text is not a number, the previous
            // count stays.
            justice$count = Integer.parseInt(((ParticleEngine) (Object) this).countParticles());
        } catch (NumberFormatException ignored) {
        }
    }
}
