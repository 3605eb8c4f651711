// Stand-in for the game's net.minecraft.client.gui.components.AbstractSelectionList (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** A scrolling list of rows; each row is a set of widgets laid out by the list. */
public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry> extends AbstractWidget {
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private double scroll;

    protected AbstractSelectionList(int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.itemHeight = itemHeight;
    }

    public List<E> children() { return children; }

    protected int addEntry(E e) {
        children.add(e);
        return children.size() - 1;
    }

    protected int rowTop(int i) { return getY() + 4 + i * itemHeight - (int) scroll; }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // No scrollbar or selected-row highlight is drawn, unlike the game's list.
        extractListBackground(g);
        g.enableScissor(getX(), getY(), getX() + width, getY() + height);
        for (int i = 0; i < children.size(); i++) {
            int top = rowTop(i);
            if (top + itemHeight < getY() || top > getY() + height) continue;
            children.get(i).extract(g, i, top, width / 2 - 160, 320, itemHeight, mouseX, mouseY, partialTick);
        }
        g.disableScissor();
        extractListSeparators(g);
    }

    protected void extractListBackground(GuiGraphicsExtractor g) {
        g.fill(getX(), getY(), getX() + width, getY() + height, 0x66000000);
        g.part("list background");
    }

    protected void extractListSeparators(GuiGraphicsExtractor g) {
        g.fill(getX(), getY() - 1, getX() + width, getY(), 0xFF888888);
        g.fill(getX(), getY() + height, getX() + width, getY() + height + 1, 0xFF888888);
        g.part("list separators");
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        if (!isMouseOver(e.x(), e.y())) return false;
        // Offers the click to each row in order until one accepts it, whatever row is under the
        // pointer; the game's list passes it only to the row at the click position.
        for (E entry : children) {
            if (entry.mouseClicked(e, doubleClick)) return true;
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        int max = Math.max(0, children.size() * itemHeight + 8 - height);
        scroll = Math.max(0, Math.min(max, scroll - scrollY * itemHeight * 2));
        return true;
    }

    /** One row of the list. */
    public abstract static class Entry {
        public abstract void extract(GuiGraphicsExtractor g, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, float partialTick);

        public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) { return false; }
    }
}
