package cz.landetix.mod.neomixin;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.compat.LoaderScreens;

import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Paint our overlay after the screen has rendered so it draws above everything. */
@Mixin(class_437.class)
public abstract class ScreenRenderMixin {

    /**
     * At RETURN, so the overlay draws after the screen's own rendering; mouse coordinates pass
     * through unchanged and delta is unused.
     */
    @Inject(method = "method_47413", at = @At("RETURN"))
    private void justice$afterRender(class_332 g, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        LoaderScreens.drawAfter((class_437) (Object) this, new Draw(g), mouseX, mouseY);
    }
}
