/*
 * Intercepts button drawing at its first instruction, so MenuLook's boolean answer decides whether
 * the built-in rendering runs at all.
 */
package cz.landetix.mod.mixin;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.ui.MenuLook;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Lets MenuLook repaint buttons; the vanilla drawing is skipped when it does.
@Mixin(AbstractButton.class)
public abstract class ButtonLookMixin {

    @Inject(method = "extractWidgetRenderState", at = @At("HEAD"), cancellable = true)
    private void justice$look(GuiGraphicsExtractor g, int mx, int my, float delta, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not declared as an
        // AbstractButton, but at runtime this is the button itself.
        if (MenuLook.button(new Draw(g), (AbstractButton) (Object) this, mx, my)) ci.cancel();
    }
}
