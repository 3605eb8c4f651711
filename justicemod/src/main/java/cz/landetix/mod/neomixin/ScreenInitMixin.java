/*
 * Hooks every Screen's init(int, int), letting the loader screen helper run before vanilla init
 * and passing the finished screen and its width to the mod's hooks afterwards.
 */
package cz.landetix.mod.neomixin;

import cz.landetix.mod.compat.LoaderScreens;
import cz.landetix.mod.core.Hooks;

import net.minecraft.client.gui.screens.Screen;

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
@Mixin(Screen.class)
public abstract class ScreenInitMixin {
    @Inject(method = "init(II)V", at = @At("HEAD"))
    private void justice$beforeInit(int width, int height, CallbackInfo ci) {
        // The double cast is needed because the mixin class is not a Screen subtype at compile
        // time, though at runtime this is the target screen.
        LoaderScreens.beforeInit((Screen) (Object) this);
    }

    @Inject(method = "init(II)V", at = @At("RETURN"))
    private void justice$afterInit(int width, int height, CallbackInfo ci) {
        // RETURN runs only once vanilla's init body has finished.
        Hooks.screenInit((Screen) (Object) this, width);
    }
}
