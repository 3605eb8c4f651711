// Stand-in for the game's net.minecraft.client.gui.components.Renderable (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface Renderable {
    void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick);
}
