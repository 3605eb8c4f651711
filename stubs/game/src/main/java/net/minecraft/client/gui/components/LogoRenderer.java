// Stand-in for the game's net.minecraft.client.gui.components.LogoRenderer (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class LogoRenderer {
    public void extractRenderState(GuiGraphicsExtractor g, int screenWidth, float alpha, int y) {
        int a = Math.round(alpha * 255) << 24;
        g.fill(screenWidth / 2 - 128, y, screenWidth / 2 + 128, y + 44, a | 0x7A7A7A);
        g.centeredText(Minecraft.getInstance().font, Component.literal("MINECRAFT"), screenWidth / 2, y + 18, a | 0xFFFFFF);
    }
}
