package cz.landetix.mod.neomixin;

import cz.landetix.mod.compat.LoaderScreens;
import cz.landetix.mod.core.Hooks;

import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Screen init hooks:
 * <ul>
 *   <li>{@code HEAD} → {@link LoaderScreens#beforeInit}.</li>
 *   <li>{@code RETURN} → {@link Hooks#screenInit}.</li>
 * </ul>
 */
@Mixin(class_437.class)
public abstract class ScreenInitMixin {
    /**
     * HEAD runs before the screen builds its widgets, so LoaderScreens sees the screen before any
     * widget is added.
     */
    @Inject(method = "method_25423(II)V", at = @At("HEAD"))
    private void justice$beforeInit(int width, int height, CallbackInfo ci) {
        cz.landetix.mod.compat.LoaderScreens.beforeInit((class_437) (Object) this);
    }

    /**
     * RETURN runs once init has finished, so Hooks sees the complete widget list along with the
     * new width.
     */
    @Inject(method = "method_25423(II)V", at = @At("RETURN"))
    private void justice$afterInit(int width, int height, CallbackInfo ci) {
        Hooks.screenInit((class_437) (Object) this, width);
    }
}
