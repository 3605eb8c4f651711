package cz.landetix.mod.neomixin;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.hud.HudRenderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the mod HUD at RETURN of {@link Hud#extractRenderState}, so it ends
 * up on top of the vanilla HUD. Skipped while the HUD is hidden.
 */
@Mixin(Hud.class)
public abstract class HudRenderMixin {

    @Inject(method = "extractRenderState", at = @At("RETURN"))
    private void justice$hud(GuiGraphicsExtractor g, DeltaTracker delta, CallbackInfo ci) {
        // Checked every frame, so hiding the HUD with F1 or setHudHidden also hides the mod HUD.
        if (!Platform.hudHidden()) {
            HudRenderer.render(new Draw(g));
        }
    }
}
