// Stand-in for the game's net.minecraft.client.gui.contextualbar.ContextualBarRenderer (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.contextualbar;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** The bar above the hotbar: here the experience bar and its level number. */
public class ContextualBarRenderer {
    public void extractBackground(GuiGraphicsExtractor g, DeltaTracker delta) {
        int x = g.guiWidth() / 2 - 91, y = g.guiHeight() - 29;
        g.fill(x, y, x + 182, y + 5, 0xFF202020);
        g.part("xp bar background");
    }

    public void extractRenderState(GuiGraphicsExtractor g, DeltaTracker delta) {
        int x = g.guiWidth() / 2 - 91, y = g.guiHeight() - 29;
        g.fill(x, y + 1, x + 60, y + 4, 0xFF80FF20);
        g.part("xp bar");
    }

    public static void extractExperienceLevel(GuiGraphicsExtractor g, Font font, int level) {
        if (level <= 0) return;
        String s = String.valueOf(level);
        g.text(font, Component.literal(s), (g.guiWidth() - font.width(s)) / 2, g.guiHeight() - 35, 0xFF80FF20, true);
        g.part("xp level");
    }
}
