/*
 * Three head injections on the mouse handler feed the mod. Button presses go to ClickTracker,
 * scrolls go to the zoom module, and the accumulated turn deltas are scaled by the zoom
 * sensitivity before turnPlayer uses them.
 */
package cz.landetix.mod.mixin;

import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.core.ClickTracker;
import cz.landetix.mod.module.ModuleManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.input.MouseButtonInfo;

import org.lwjgl.glfw.GLFW;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {
    @Shadow @Final private Minecraft minecraft;
    /**
     * Shadowed so that justice$zoomSensitivity can scale this delta in place.
     */
    @Shadow private double accumulatedDX;
    @Shadow private double accumulatedDY;

    @Inject(method = "onButton", at = @At("HEAD"))
    private void justice$countClicks(long window, MouseButtonInfo info, int action, CallbackInfo ci) {
        // Only presses are counted, and only while no screen is open.
        if (action == GLFW.GLFW_PRESS && Platform.screen() == null) ClickTracker.click(info.button());
    }

    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void justice$zoomScroll(long window, double dx, double dy, CallbackInfo ci) {
        // When ZOOM.onScroll returns true, the scroll is consumed and vanilla's scroll handling is
        // skipped. While a screen is open, zoom never sees the scroll.
        if (Platform.screen() == null && ModuleManager.ZOOM.onScroll(dy)) ci.cancel();
    }

    @Inject(method = "turnPlayer", at = @At("HEAD"))
    private void justice$zoomSensitivity(double time, CallbackInfo ci) {
        // Both shadowed fields are scaled at HEAD, so the rest of turnPlayer reads the scaled
        // values. With s = 0.25 they are quartered.
        double s = ModuleManager.ZOOM.sensitivity();
        // A sensitivity of exactly 1.0 skips the multiply and leaves the deltas untouched.
        if (s != 1.0) {
            this.accumulatedDX *= s;
            this.accumulatedDY *= s;
        }
    }
}
