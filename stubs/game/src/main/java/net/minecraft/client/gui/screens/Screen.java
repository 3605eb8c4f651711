// Stand-in for the game's net.minecraft.client.gui.screens.Screen (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component title;
    public int width, height;
    protected Minecraft minecraft;
    protected Font font;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }

    /** Sizes the screen and builds its widgets afresh. */
    public void init(int width, int height) {
        this.minecraft = Minecraft.getInstance();
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        renderables.clear();
        focused = null;
        init();
    }

    protected void init() {}

    public void tick() {}

    public void added() {}

    public void removed() {}

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    public List<? extends GuiEventListener> children() { return children; }

    /** One frame of the screen: background, widgets and whatever the screen draws itself. */
    public void extractRenderStateWithTooltipAndSubtitles(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        extractBackground(g, mouseX, mouseY, partialTick);
        extractRenderState(g, mouseX, mouseY, partialTick);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : List.copyOf(renderables)) r.extractRenderState(g, mouseX, mouseY, partialTick);
    }

    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        if (minecraft.level == null) extractPanorama(g, partialTick);
        extractBlurredBackground(g);
        extractMenuBackground(g);
    }

    /** The title screens' sky: a plain blue gradient. */
    protected void extractPanorama(GuiGraphicsExtractor g, float partialTick) {
        // Unlike the game, which draws a turning cube-map panorama, this fills four-pixel bands
        // whose colour brightens toward the bottom.
        for (int y = 0; y < height; y += 4) {
            int c = 0x30 + y * 0x60 / Math.max(1, height);
            g.fill(0, y, width, Math.min(height, y + 4), 0xFF000000 | (c / 3 << 16) | (c / 2 << 8) | c);
        }
        g.part("panorama");
    }

    /** The blur pass over what is behind the screen: here a light grey veil. */
    protected void extractBlurredBackground(GuiGraphicsExtractor g) {
        g.fill(0, 0, width, height, 0x30C0C0C0);
        g.part("blur");
    }

    protected void extractMenuBackground(GuiGraphicsExtractor g) { extractMenuBackground(g, 0, 0, width, height); }

    protected void extractMenuBackground(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        g.fill(x, y, x + w, y + h, 0x80202020);
        g.part("menu background");
    }

    @Override
    public boolean keyPressed(KeyEvent e) {
        // Only Escape and the focused child are handled here, unlike the game's Screen, which also
        // moves focus between widgets on Tab and the arrow keys.
        if (e.isEscape() && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return focused != null && focused.keyPressed(e);
    }

    @Override
    public boolean keyReleased(KeyEvent e) { return focused != null && focused.keyReleased(e); }

    @Override
    public boolean charTyped(CharacterEvent e) { return focused != null && focused.charTyped(e); }

    @Override
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.mouseClicked(e, doubleClick)) {
                if (focused != null && focused != child) focused.setFocused(false);
                focused = child;
                child.setFocused(true);
                dragging = e.button() == 0;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent e) {
        dragging = false;
        return focused != null && focused.mouseReleased(e);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent e, double dx, double dy) {
        return focused != null && dragging && focused.mouseDragged(e, dx, dy);
    }

    @Override
    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        for (GuiEventListener child : children) {
            if (child.isMouseOver(x, y) && child.mouseScrolled(x, y, scrollX, scrollY)) return true;
        }
        return false;
    }

    @Override
    public void setFocused(boolean focused) {}

    @Override
    public boolean isFocused() { return false; }

    public boolean shouldCloseOnEsc() { return true; }

    public boolean isPauseScreen() { return true; }

    public void onClose() { minecraft.gui.setScreen(null); }
}
