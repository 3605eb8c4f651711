/*
 * After each screen finishes extractRenderStateWithTooltipAndSubtitles, hands the screen, a Draw
 * wrapping its graphics context and the mouse position to LoaderScreens.drawAfter.
 */
package cz.landetix.mod.neomixin;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.compat.LoaderScreens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Paint our overlay after the screen has rendered so it draws above everything. */
@Mixin(Screen.class)
public abstract class ScreenRenderMixin {

    /**
     * RETURN places the call after tooltips and subtitles are extracted, so overlay drawing comes
     * last in that method.
     */
    @Inject(method = "extractRenderStateWithTooltipAndSubtitles", at = @At("RETURN"))
    private void justice$afterRender(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        LoaderScreens.drawAfter((Screen) (Object) this, new Draw(g), mouseX, mouseY);
    }
}
