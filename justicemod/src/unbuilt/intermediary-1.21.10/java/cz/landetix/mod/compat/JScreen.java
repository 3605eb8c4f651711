package cz.landetix.mod.compat;

import cz.landetix.mod.ui.MenuLook;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * {@link class_437} subclass that draws through {@link Draw}. Extend this and draw
 * via draw(Draw, ...). Override {@link #drawBackground} to take over the backdrop.
 */
public abstract class JScreen extends class_437 {

    protected JScreen(class_2561 title) {
        super(title);
    }

    /** Draw the screen contents. */
    protected abstract void draw(Draw d, int mouseX, int mouseY, float delta);

    /**
     * Background drawn by method_25420. The default is MenuLook's screen background.
     * Return false to fall back to the vanilla background.
     */
    protected boolean drawBackground(Draw d, int mouseX, int mouseY, float delta) {
        // The size comes from this screen's own width and height fields at draw time, so it
        // follows resizes.
        return MenuLook.screenBackground(d, this.field_22789, this.field_22790);
    }

    /**
     * Final so subclasses draw only through draw(Draw, ...).
     */
    @Override
    public final void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        draw(new Draw(g), mouseX, mouseY, delta);
    }

    // Our own background replaces vanilla's unless drawBackground returns false.
    @Override
    public final void method_25420(class_332 g, int mouseX, int mouseY, float delta) {
        // true means the backdrop has been handled; only false lets vanilla draw its own.
        if (!drawBackground(new Draw(g), mouseX, mouseY, delta)) {
            super.method_25420(g, mouseX, mouseY, delta);
        }
    }
}
