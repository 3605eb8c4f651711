// Stand-in for the game's net.minecraft.client.gui.components.AbstractButton (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    protected AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress();

    @Override
    public void onClick(MouseButtonEvent e, boolean doubleClick) { onPress(); }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // Draws nothing of its own frame: AbstractWidget supplies a flat filled box and outline,
        // where the game's button draws a textured sprite.
        extractDefaultFrame(g);
        int a = Math.round(alpha * 255) << 24;
        if (a == 0) return;
        // The label is centred and can run past the box edges, whereas the game's button scrolls
        // text that does not fit.
        g.centeredText(Minecraft.getInstance().font, getMessage(), getX() + width / 2, getY() + (height - 8) / 2,
                a | (active ? 0xFFFFFF : 0xA0A0A0));
    }
}
