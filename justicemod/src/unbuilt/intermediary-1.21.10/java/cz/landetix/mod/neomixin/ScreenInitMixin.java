/*
 * Wraps each screen's init method method_25423 on both sides: first the screen goes to
 * LoaderScreens.beforeInit, then, once init returns, the screen and its new width go to
 * Hooks.screenInit.
 */
package cz.landetix.mod.neomixin;

import cz.landetix.mod.compat.LoaderScreens;
import cz.landetix.mod.core.Hooks;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hook every screen init (method_25423) before and after it runs,
 *  so our GUI can be added to screens. */
@Mixin(class_437.class)
public abstract class ScreenInitMixin {

    @Inject(method = "method_25423(Lnet/minecraft/class_310;II)V", at = @At("HEAD"))
    private void justice$beforeInit(class_310 mc, int width, int height, CallbackInfo ci) {
        LoaderScreens.beforeInit((class_437) (Object) this);
    }

    /**
     * At RETURN the init body has finished, so Hooks.screenInit runs after anything it set up;
     * only width is passed on, height is dropped.
     */
    @Inject(method = "method_25423(Lnet/minecraft/class_310;II)V", at = @At("RETURN"))
    private void justice$afterInit(class_310 mc, int width, int height, CallbackInfo ci) {
        Hooks.screenInit((class_437) (Object) this, width);
    }
}
