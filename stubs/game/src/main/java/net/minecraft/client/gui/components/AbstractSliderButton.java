// Stand-in for the game's net.minecraft.client.gui.components.AbstractSliderButton (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        extractDefaultFrame(g);
        int kx = getX() + (int) (value * (width - 8));
        g.fill(kx, getY(), kx + 8, getY() + height, 0xFFC0C0C0);
        g.centeredText(net.minecraft.client.Minecraft.getInstance().font, getMessage(), getX() + width / 2,
                getY() + (height - 8) / 2, active ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    /**
     * The click sound plays on press through AbstractWidget.mouseClicked; the game's slider stays
     * silent on press and plays it on release.
     */
    @Override
    public void onClick(MouseButtonEvent e, boolean doubleClick) { setValueFromMouse(e.x()); }

    @Override
    protected void onDrag(MouseButtonEvent e, double dx, double dy) { setValueFromMouse(e.x()); }

    private void setValueFromMouse(double mouseX) {
        double v = Math.max(0, Math.min(1, (mouseX - (getX() + 4)) / (width - 8)));
        if (v != value) {
            value = v;
            applyValue();
            updateMessage();
        }
    }
}
