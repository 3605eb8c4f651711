package cz.landetix.mod.module;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.core.Colors;
import cz.landetix.mod.setting.BoolSetting;
import cz.landetix.mod.setting.ColorSetting;
import cz.landetix.mod.setting.NumberSetting;
import cz.landetix.mod.ui.Ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.world.item.Item;

/**
 * A module drawn as an overlay on the in-game HUD. The position is stored as the top-left
 * corner expressed as fractions of the screen, so a module lands in the same spot whatever
 * the resolution.
 */
public abstract class HudModule extends Module {

    /** Top-left corner, as a fraction of the screen width / height. */
    public float x, y;

    /** Appearance progress, 0..1. */
    public float appear = 0f;

    /** Opacity multiplier, 0..1, applied to every colour the module draws. */
    public float fade = 1f;

    /**
     * These are kept so resetLayout can restore the factory corner after the user has moved the
     * module.
     */
    private final float defX, defY;

    public final NumberSetting scale;
    public final BoolSetting background;
    public final ColorSetting color;

    protected HudModule(String id, String name, String description, Category category, Item icon, boolean defaultOn, float defaultX, float defaultY) {
        super(id, name, description, category, icon, defaultOn);
        this.defX = defaultX;
        this.x = defaultX;
        this.defY = defaultY;
        this.y = defaultY;

        this.scale = add(new NumberSetting("scale", "Scale", 1.0, 0.5, 2.5, 0.1, "\u00d7"));
        this.background = add(new BoolSetting("background", "Background", true));
        this.color = add(new ColorSetting("color", "Text colour", 1));
    }

    /** Put the module back at its factory position and default scale. */
    public void resetLayout() {
        x = defX;
        y = defY;
        scale.set(scale.def);
    }

    /** Natural, unscaled size of the rendered module in screen pixels. */
    public abstract int width();
    public abstract int height();

    public abstract void draw(Draw g, boolean preview);

    /** Whether the module currently has something worth showing. Overridden where emptiness is possible. */
    public boolean visible() { return true; }

    // ---- HUD style helpers, shared so every module reads the same ----

    protected static Font font() {
        return Minecraft.getInstance().font;
    }

    protected int textColor() { return faded(color.color()); }

    /** {@code argb} with its alpha scaled by the current opacity. */
    protected int faded(int argb) {
        // Alpha sits in bits 24-31 and only alpha is scaled. For example, 0x90000000 at fade 0.5
        // gives alpha round(144 × 0.5) = 72, which is 0x48. Fade must stay within 0..1, because
        // the result is not capped at 255.
        int a = Math.round(((argb >>> 24) & 0xFF) * fade);
        return (Math.max(a, 0) << 24) | (argb & 0x00FFFFFF);
    }

    /** Dark rounded backdrop, honouring the background toggle. */
    protected void box(Draw g, int w, int h) {
        if (background.on()) Ui.round(g, 0, 0, w, h, 4, faded(0x90000000));
    }

    /** A one-line pill with its text inset from the top-left corner. */
    protected void line(Draw g, String text) {
        // The backdrop is sized from width() and height(), so a subclass that uses line() must
        // report its one-line size there.
        box(g, width(), height());
        g.text(text, 4, 4, textColor(), true);
    }

    /** Width such a one-line pill needs for {@code text}. */
    protected int lineWidth(String text) {
        // This is a 4 px inset on each side, matching the text offset in line(). A 30 px string
        // gives a 38 px pill.
        return Ui.w(text) + 8;
    }

    /** Host accent colour, faded with the HUD. */
    public int accent() { return faded(Colors.accent()); }

    /** Height of a one-line module. */
    public static final int LINE_H = 16;
}
