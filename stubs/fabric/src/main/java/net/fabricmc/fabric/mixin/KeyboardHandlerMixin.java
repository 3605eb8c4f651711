// Stand-in for Fabric's net.fabricmc.fabric.mixin.KeyboardHandlerMixin (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.fabric.mixin;

import net.fabricmc.fabric.impl.client.screen.ScreenExtensions;
import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** After a screen has handled a key press. */
@Mixin(KeyboardHandler.class)
public abstract class KeyboardHandlerMixin {
    @Inject(method = "screenKeyPressed", at = @At("RETURN"))
    private void fabric$afterKeyPress(Screen screen, KeyEvent e, CallbackInfo ci) {
        ScreenExtensions.of(screen).afterKeyPress.invoker().afterKeyPress(screen, e);
    }
}
