// Stand-in for Fabric's net.fabricmc.fabric.mixin.ScreenMixin (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.fabric.mixin;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.impl.client.screen.ScreenExtensions;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Screen events: per-screen listeners renewed at each init, AFTER_INIT, after-extract. */
@Mixin(Screen.class)
public abstract class ScreenMixin {
    /**
     * Before init this stub only clears the per-screen events, whereas Fabric also fires its
     * BEFORE_INIT event at this point, an event the stub lacks.
     */
    @Inject(method = "init(II)V", at = @At("HEAD"))
    private void fabric$beforeInit(int width, int height, CallbackInfo ci) {
        ScreenExtensions.reset((Screen) (Object) this);
    }

    @Inject(method = "init(II)V", at = @At("RETURN"))
    private void fabric$afterInit(int width, int height, CallbackInfo ci) {
        ScreenEvents.AFTER_INIT.invoker().afterInit(Minecraft.getInstance(), (Screen) (Object) this, width, height);
    }

    @Inject(method = "extractRenderStateWithTooltipAndSubtitles", at = @At("RETURN"))
    private void fabric$afterExtract(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        Screen screen = (Screen) (Object) this;
        ScreenExtensions.of(screen).afterExtract.invoker().afterExtract(screen, g, mouseX, mouseY, delta);
    }
}
