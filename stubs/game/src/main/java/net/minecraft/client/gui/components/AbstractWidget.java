// Stand-in for the game's net.minecraft.client.gui.components.AbstractWidget (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    private int x, y;
    protected int width, height;
    private Component message;
    public boolean active = true;
    public boolean visible = true;
    protected float alpha = 1.0F;
    protected boolean isHovered;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public boolean isHovered() { return isHovered; }
    public boolean isActive() { return visible && active; }

    @Override
    public boolean isFocused() { return focused; }

    @Override
    public void setFocused(boolean focused) { this.focused = focused; }

    @Override
    public final void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        isHovered = isMouseOver(mouseX, mouseY);
        extractWidgetRenderState(g, mouseX, mouseY, partialTick);
    }

    protected abstract void extractWidgetRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick);

    @Override
    public boolean isMouseOver(double mx, double my) {
        return visible && mx >= x && my >= y && mx < x + width && my < y + height;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        if (!isActive() || e.button() != 0 || !isMouseOver(e.x(), e.y())) return false;
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), 1.0F));
        onClick(e, doubleClick);
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent e, double dx, double dy) {
        if (!isActive() || e.button() != 0) return false;
        onDrag(e, dx, dy);
        return true;
    }

    /**
     * Mouse releases fall to the interface default and do nothing, whereas the game's widget
     * forwards them to an onRelease hook.
     */
    public void onClick(MouseButtonEvent e, boolean doubleClick) {}

    protected void onDrag(MouseButtonEvent e, double dx, double dy) {}

    /** The plain vanilla frame: dark box, lighter when hovered, grey when inactive. */
    protected void extractDefaultFrame(GuiGraphicsExtractor g) {
        int a = Math.round(alpha * 255) << 24;
        if (a == 0) return;
        g.fill(x, y, x + width, y + height, a | (!active ? 0x2A2A2A : isHovered ? 0x8A8A8A : 0x6E6E6E));
        g.outline(x, y, width, height, a | (isHovered && active ? 0xFFFFFF : 0x000000));
    }
}
