// Stand-in for Fabric's net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** One part of the HUD. */
@FunctionalInterface
public interface HudElement {
    void extractRenderState(GuiGraphicsExtractor g, DeltaTracker delta);
}
