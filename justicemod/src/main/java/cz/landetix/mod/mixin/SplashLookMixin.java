/*
 * Cancels the splash renderer before it produces anything, based on a single MenuLook flag and not
 * on the screen or its size.
 */
package cz.landetix.mod.mixin;

import cz.landetix.mod.ui.MenuLook;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.SplashRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Hides the title-screen splash text whenever MenuLook asks for it.
@Mixin(SplashRenderer.class)
public abstract class SplashLookMixin {

    /**
     * The width, font and alpha arguments are accepted only to match the target signature; the
     * decision ignores them.
     */
    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void justice$splash(
            GuiGraphicsExtractor g, int width, Font font, float alpha, CallbackInfo ci) {
        if (MenuLook.hideSplash()) ci.cancel();
    }
}
