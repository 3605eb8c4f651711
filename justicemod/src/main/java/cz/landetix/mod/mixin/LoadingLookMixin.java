/*
 * Draws MenuLook's loading visuals over the finished vanilla overlay on each call. The overlay's
 * private fade timestamps, fade-in flag and progress are read through shadowed fields rather than
 * computed here.
 */
package cz.landetix.mod.mixin;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.ui.MenuLook;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.LoadingOverlay;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Re-skins the loading overlay: runs after the original draw and hands MenuLook the
// overlay's fade timings and reload progress.
@Mixin(LoadingOverlay.class)
public abstract class LoadingLookMixin {

    /**
     * This is the overlay's own reload progress, read fresh on each call.
     */
    @Shadow private float currentProgress;
    @Shadow private long fadeOutStart;
    @Shadow private long fadeInStart;
    @Shadow @Final private boolean fadeIn;

    /**
     * TAIL means nothing is cancelled, and MenuLook paints on top of whatever the overlay already
     * drew.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void justice$loading(
            GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        MenuLook.loading(new Draw(g), fadeOutStart, fadeInStart, fadeIn, currentProgress);
    }
}
