// Stand-in for the game's net.minecraft.client.gui.components.SplashRenderer (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class SplashRenderer {
    private final String splash;

    public SplashRenderer(String splash) { this.splash = splash; }

    public void extractRenderState(GuiGraphicsExtractor g, int screenWidth, Font font, float alpha) {
        g.text(font, Component.literal(splash), screenWidth / 2 + 70, 70, (Math.round(alpha * 255) << 24) | 0xFFFF00, true);
        g.part("splash");
    }
}
