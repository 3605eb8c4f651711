/*
 * Intercepts LogoRenderer's extractRenderState at its start and hands the drawing to
 * MenuLook.logo, through a Draw that wraps the graphics extractor. When MenuLook reports that it
 * drew, the vanilla logo is skipped.
 */
package cz.landetix.mod.mixin;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.ui.MenuLook;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.LogoRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Draws the mod's lockup in place of the title logo whenever MenuLook takes it over.
@Mixin(LogoRenderer.class)
public abstract class LogoLookMixin {

    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void justice$logo(GuiGraphicsExtractor g, int screenWidth, float alpha, int y, CallbackInfo ci) {
        // A false return lets the vanilla logo run as usual, so MenuLook decides each frame.
        if (MenuLook.logo(new Draw(g), screenWidth, alpha, y)) ci.cancel();
    }
}
