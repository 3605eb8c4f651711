/*
 * Each method forwards to the held GuiGraphicsExtractor or its pose stack; only text adds work, by
 * fetching the client font and running the string through Ui.styled. Pose push/pop and
 * scissor/endScissor must be called in matching pairs.
 */
package cz.landetix.mod.compat;

import cz.landetix.mod.ui.Ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;

/**
 * 2D drawing facade over GuiGraphicsExtractor. Shared HUD/UI code draws only through this.
 */
public final class Draw {
    /**
     * Public so callers can reach graphics calls this facade does not wrap.
     */
    public final GuiGraphicsExtractor g;

    public Draw(GuiGraphicsExtractor g) { this.g = g; }

    /** GUI coordinate-space width/height. */
    public int width() { return g.guiWidth(); }
    public int height() { return g.guiHeight(); }

    public void fill(int x0, int y0, int x1, int y1, int argb) {
        g.fill(x0, y0, x1, y1, argb);
    }

    public void text(String s, int x, int y, int argb, boolean shadow) {
        // The font is looked up from the client singleton on every call, and Ui.styled converts
        // the raw string into the drawn text.
        g.text(Minecraft.getInstance().font, Ui.styled(s), x, y, argb, shadow);
    }

    public void item(ItemStack stack, int x, int y) {
        g.item(stack, x, y);
    }

    /**
     * Translate and scale apply to later draws until the matching pop restores the previous
     * matrix.
     */
    public void push() { g.pose().pushMatrix(); }
    public void pop() { g.pose().popMatrix(); }
    public void translate(float x, float y) { g.pose().translate(x, y); }
    public void scale(float x, float y) { g.pose().scale(x, y); }

    /** Clipped region (GUI coords). Must be closed with endScissor(). */
    public void scissor(int x0, int y0, int x1, int y1) { g.enableScissor(x0, y0, x1, y1); }
    public void endScissor() { g.disableScissor(); }
}
