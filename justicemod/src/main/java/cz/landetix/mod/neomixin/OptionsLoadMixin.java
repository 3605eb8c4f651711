package cz.landetix.mod.neomixin;

import cz.landetix.mod.compat.LoaderKeys;

import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Apply our keybind changes to Options right before it loads. */
@Mixin(Options.class)
public abstract class OptionsLoadMixin {

    /**
     * At HEAD, so the keybind changes are in place before any of load runs.
     */
    @Inject(method = "load", at = @At("HEAD"))
    private void justice$keys(CallbackInfo ci) {
        LoaderKeys.apply((Options) (Object) this);
    }
}
