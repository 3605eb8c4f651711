package cz.landetix.mod.mixin;

import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.module.impl.PerformanceModule;

import java.util.Queue;

import net.minecraft.client.renderer.chunk.SectionMesh;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Spreads the per-frame chunk mesh uploads instead of draining them all at once.
 *
 * <p>Runs queued {@code toUpload} tasks until a time budget is spent, leaving the
 * rest for later frames, then closes every mesh waiting in {@code toClose}.
 */
@Mixin(SectionRenderDispatcher.class)
public abstract class SectionUploadMixin {

    @Shadow
    private Queue<Runnable> toUpload;
    @Shadow
    Queue<SectionMesh> toClose;

    /**
     * Replace {@code uploadAllPendingUploads()} with a budgeted drain while the
     * performance module is on with a positive upload budget.
     */
    @Inject(method = "uploadAllPendingUploads", at = @At("HEAD"), cancellable = true)
    private void justice$budget(CallbackInfo ci) {
        PerformanceModule m = ModuleManager.PERFORMANCE;
        // Any of these conditions leaves the vanilla unbudgeted drain in place.
        if (m == null || !m.enabled() || m.uploadBudgetMs() <= 0f) {
            return; // vanilla drain
        }
        // Scale the slice by backlog depth (up to 3x) so a large queue drains faster.
        double budget = m.uploadBudgetMs() * Math.min(3.0, 1.0 + toUpload.size() / 24.0);

        long deadline = System.nanoTime() + (long) (budget * 1_000_000.0);
        Runnable task;
        while ((task = this.toUpload.poll()) != null) {
            task.run();
            // The deadline is checked after each task, so every call runs at least one task and
            // the last task may overrun the budget.
            if (System.nanoTime() >= deadline) {
                break; // out of budget - finish the rest next frame, in order
            }
        }
        SectionMesh mesh;
        // Closing is not budgeted: every mesh waiting here is closed on each call.
        while ((mesh = this.toClose.poll()) != null) {
            mesh.close();
        }
        // Cancelling skips the vanilla method body, so the queue is not drained a second time this
        // frame.
        ci.cancel();
    }
}
