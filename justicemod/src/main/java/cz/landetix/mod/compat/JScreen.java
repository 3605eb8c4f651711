package cz.landetix.mod.compat;

import cz.landetix.mod.ui.MenuLook;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Base for our custom screens. Override points:
 *  {@link #draw} replaces rendering, {@link #drawBackground} replaces the backdrop
 *  (return true once drawn). */
public abstract class JScreen extends Screen {

    protected JScreen(Component title) {
        super(title);
    }

    /** Render hook (replaces {@link #extractRenderState}). */
    protected abstract void draw(Draw d, int mouseX, int mouseY, float delta);

    /** Background hook (replaces {@link #extractBackground}). Return true when
     *  drawn; the default paints the shared {@link MenuLook} backdrop. */
    protected boolean drawBackground(Draw d, int mouseX, int mouseY, float delta) {
        return MenuLook.screenBackground(d, width, height);
    }

    /**
     * Final so subclasses render only through draw.
     */
    @Override
    public final void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // super.extractRenderState is never called; anything Screen.extractRenderState would draw must be drawn by draw.
        draw(new Draw(g), mouseX, mouseY, delta);
    }

    @Override
    public final void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // A false return falls back to the vanilla backdrop, so a subclass can opt out of
        // MenuLook.
        if (!drawBackground(new Draw(g), mouseX, mouseY, delta)) {
            super.extractBackground(g, mouseX, mouseY, delta);
        }
    }
}
