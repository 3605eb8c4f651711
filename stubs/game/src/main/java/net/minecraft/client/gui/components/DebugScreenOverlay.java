// Stand-in for the game's net.minecraft.client.gui.components.DebugScreenOverlay (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;

/** The F3 screen: a few lines of game state in the top-left corner. */
public class DebugScreenOverlay {
    private final Minecraft minecraft;

    public DebugScreenOverlay(Minecraft minecraft) { this.minecraft = minecraft; }

    public void extractRenderState(GuiGraphicsExtractor g) {
        LocalPlayer p = minecraft.player;
        String[] lines = p == null ? new String[] {"Minecraft " + net.minecraft.SharedConstants.getCurrentVersion().name(),
                minecraft.getFps() + " fps"}
                : new String[] {"Minecraft " + net.minecraft.SharedConstants.getCurrentVersion().name(),
                minecraft.getFps() + " fps",
                String.format("XYZ: %.3f / %.3f / %.3f", p.getX(), p.getY(), p.getZ()),
                "Facing: " + p.getDirection().getName()};
        for (int i = 0; i < lines.length; i++) {
            g.fill(1, 2 + i * 9, 3 + minecraft.font.width(lines[i]), 11 + i * 9, 0x90505050);
            g.text(minecraft.font, lines[i], 2, 3 + i * 9, 0xFFE0E0E0, false);
        }
        g.part("debug overlay");
    }
}
