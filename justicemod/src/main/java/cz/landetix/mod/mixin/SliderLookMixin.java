/*
 * Gives MenuLook first refusal on drawing each slider. Unlike the button hook, the mouse position
 * is not forwarded, so hover appearance cannot come from it here.
 */
package cz.landetix.mod.mixin;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.ui.MenuLook;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Lets MenuLook repaint sliders; the vanilla drawing is skipped when it does.
@Mixin(AbstractSliderButton.class)
public abstract class SliderLookMixin {

    @Inject(method = "extractWidgetRenderState", at = @At("HEAD"), cancellable = true)
    private void justice$look(GuiGraphicsExtractor g, int mx, int my, float delta, CallbackInfo ci) {
        // A true result cancels the vanilla slider draw, and false lets it run as normal.
        if (MenuLook.slider(new Draw(g), (AbstractSliderButton) (Object) this)) ci.cancel();
    }
}
