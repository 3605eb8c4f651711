/*
 * Routes two separate drawing stages of a selection list, its background and its separators,
 * through MenuLook. Each stage is decided on its own, so MenuLook can replace one and leave the
 * other to vanilla.
 */
package cz.landetix.mod.mixin;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.ui.MenuLook;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.AbstractWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Lets MenuLook take over a selection list's background and separators; the vanilla
// drawing is skipped when it does.
@Mixin(AbstractSelectionList.class)
public abstract class ListLookMixin {

    /**
     * The list is passed only as an AbstractWidget, so MenuLook gets the generic widget type and
     * not list-specific members.
     */
    @Inject(method = "extractListBackground", at = @At("HEAD"), cancellable = true)
    private void justice$listBackground(GuiGraphicsExtractor g, CallbackInfo ci) {
        if (MenuLook.listBackground(new Draw(g), (AbstractWidget) (Object) this)) ci.cancel();
    }

    /**
     * A true result skips only the vanilla separators. The background decision above is not
     * affected.
     */
    @Inject(method = "extractListSeparators", at = @At("HEAD"), cancellable = true)
    private void justice$listSeparators(GuiGraphicsExtractor g, CallbackInfo ci) {
        if (MenuLook.listSeparators(new Draw(g), (AbstractWidget) (Object) this)) ci.cancel();
    }
}
