// Stand-in for Fabric's net.fabricmc.fabric.mixin.HudMixin (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.fabric.mixin;

import net.fabricmc.fabric.impl.client.rendering.hud.HudLayers;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The HUD is drawn element by element from the registry, mods' elements included. */
@Mixin(Hud.class)
public abstract class HudMixin {
    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void fabric$layers(GuiGraphicsExtractor g, DeltaTracker delta, CallbackInfo ci) {
        if (((Hud) (Object) this).isHidden() || Minecraft.getInstance().player == null) return;
        for (HudLayers.Layer layer : HudLayers.layers()) layer.element().extractRenderState(g, delta);
        ci.cancel();
    }
}
