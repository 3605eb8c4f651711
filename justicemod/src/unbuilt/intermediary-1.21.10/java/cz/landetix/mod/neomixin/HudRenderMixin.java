package cz.landetix.mod.neomixin;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.hud.HudRenderer;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Render the enabled HUD modules into the game HUD via our painter.
 *  Delegates to HudRenderer so this stays a thin hook. */
@Mixin(class_329.class)
public abstract class HudRenderMixin {

    /**
     * At RETURN, so our modules paint over the vanilla HUD; nothing is drawn while
     * Platform.hudHidden() reports the HUD hidden.
     */
    @Inject(method = "method_1753", at = @At("RETURN"))
    private void justice$hud(class_332 g, class_9779 delta,
                             CallbackInfo ci) {
        if (!Platform.hudHidden()) HudRenderer.render(new Draw(g));
    }
}
