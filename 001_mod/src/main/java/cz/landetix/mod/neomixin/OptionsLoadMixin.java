package cz.landetix.mod.neomixin;

import cz.landetix.mod.compat.LoaderKeys;

import net.minecraft.class_315;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Apply our keybind changes to Options right before it loads. */
@Mixin(class_315.class)
public abstract class OptionsLoadMixin {

    /**
     * At HEAD, so the keybind changes are in place before any of method_1636 runs.
     */
    @Inject(method = "method_1636", at = @At("HEAD"))
    private void justice$keys(CallbackInfo ci) {
        LoaderKeys.apply((class_315) (Object) this);
    }
}
