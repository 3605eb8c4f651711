package cz.landetix.mod.compat;

import cz.landetix.mod.ui.Ui;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * 2D drawing facade over class_332. Shared HUD/UI code draws only through this.
 */
public final class Draw {
    /**
     * Public so callers can reach drawing calls this facade does not wrap.
     */
    public final class_332 g;

    public Draw(class_332 g) { this.g = g; }

    /** GUI coordinate-space width/height. */
    public int width() { return g.method_51421(); }
    public int height() { return g.method_51443(); }

    public void fill(int x0, int y0, int x1, int y1, int argb) {
        g.method_25294(x0, y0, x1, y1, argb);
    }

    public void text(String s, int x, int y, int argb, boolean shadow) {
        // Strings go through Ui.styled first and always use the client's font, so callers pass raw
        // text.
        g.method_51439(class_310.method_1551().field_1772, Ui.styled(s), x, y, argb, shadow);
    }

    public void item(class_1799 stack, int x, int y) {
        g.method_51427(stack, x, y);
    }

    /**
     * Each push must be matched by a pop within the same draw; translate and scale stay in effect
     * until that pop.
     */
    public void push() { g.method_51448().pushMatrix(); }
    public void pop() { g.method_51448().popMatrix(); }
    public void translate(float x, float y) { g.method_51448().translate(x, y); }
    public void scale(float x, float y) { g.method_51448().scale(x, y); }

    /** Clipped region (GUI coords). Must be closed with endScissor(). */
    public void scissor(int x0, int y0, int x1, int y1) { g.method_44379(x0, y0, x1, y1); }
    public void endScissor() { g.method_44380(); }
}
