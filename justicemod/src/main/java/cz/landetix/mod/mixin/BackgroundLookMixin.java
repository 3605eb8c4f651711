package cz.landetix.mod.mixin;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.ui.MenuLook;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Re-skins the vanilla menus' backdrop: MenuLook may draw the panorama and the menu
// background itself and skip the blur; each pass it takes over is cancelled.
@Mixin(Screen.class)
public abstract class BackgroundLookMixin {

    @Inject(method = "extractPanorama", at = @At("HEAD"), cancellable = true)
    private void justice$panorama(GuiGraphicsExtractor g, float partialTick, CallbackInfo ci) {
        if (MenuLook.panorama(new Draw(g), (Screen) (Object) this)) ci.cancel();
    }

    @Inject(method = "extractBlurredBackground", at = @At("HEAD"), cancellable = true)
    private void justice$blur(GuiGraphicsExtractor g, CallbackInfo ci) {
        if (MenuLook.skipBlur((Screen) (Object) this)) ci.cancel();
    }

    /**
     * The whole-screen overload passes through this one, so both are covered.
     */
    @Inject(method = "extractMenuBackground(Lnet/minecraft/client/gui/GuiGraphicsExtractor;IIII)V",
            at = @At("HEAD"), cancellable = true)
    private void justice$menuBackground(GuiGraphicsExtractor g, int x, int y, int w, int h, CallbackInfo ci) {
        if (MenuLook.menuBackground(new Draw(g), (Screen) (Object) this, x, y, w, h)) ci.cancel();
    }
}
