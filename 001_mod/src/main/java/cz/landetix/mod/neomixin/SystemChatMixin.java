package cz.landetix.mod.neomixin;

import cz.landetix.mod.core.Hooks;

import net.minecraft.class_634;
import net.minecraft.class_7439;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Expose server game messages to modules. */
@Mixin(class_634.class)
public abstract class SystemChatMixin {

    /**
     * At RETURN, so modules see the message after the handler has processed it; the text is
     * flattened to a plain string.
     */
    @Inject(method = "method_43596", at = @At("RETURN"))
    private void justice$message(class_7439 packet, CallbackInfo ci) {
        Hooks.gameMessage(packet.comp_763().getString(), packet.comp_906());
    }
}
