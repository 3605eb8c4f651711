// Stand-in for the game's net.minecraft.client.gui.GuiGraphicsExtractor (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

/**
 * GUI drawing straight into the frame's image: fills and text through the pose stack and the scissor.
 * Every text drawn is also noted with its on-screen position, and so is every vanilla HUD part.
 */
public class GuiGraphicsExtractor {
    /** A text drawn this frame, at its on-screen position. */
    public record DrawnText(String text, int x, int y, int color) {}

    private static final java.awt.Font ITEM_FONT = new java.awt.Font("DejaVu Sans", java.awt.Font.BOLD, 9);
    private final BufferedImage image;
    private final Graphics2D g;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(64);
    private final Deque<Shape> scissors = new ArrayDeque<>();
    private final List<DrawnText> texts;
    private final List<String> parts;

    public GuiGraphicsExtractor(BufferedImage image, List<DrawnText> texts, List<String> parts) {
        this.image = image;
        this.g = image.createGraphics();
        this.g.setComposite(AlphaComposite.SrcOver);
        this.texts = texts;
        this.parts = parts;
    }

    /**
     * The size is the image's pixels with no GUI scale, whereas the game gives the window size
     * divided by the GUI scale.
     */
    public int guiWidth() { return image.getWidth(); }
    public int guiHeight() { return image.getHeight(); }
    public Matrix3x2fStack pose() { return pose; }

    private void apply() {
        Matrix3x2f m = pose;
        g.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m20(), m.m21()));
        g.setClip(null);
        if (!scissors.isEmpty()) {
            g.setTransform(new AffineTransform());
            g.setClip(scissors.peek());
            g.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m20(), m.m21()));
        }
    }

    public void fill(int x0, int y0, int x1, int y1, int argb) {
        if ((argb >>> 24) == 0) return;
        apply();
        g.setColor(new java.awt.Color(argb, true));
        g.fill(new Rectangle2D.Float(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0)));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        if ((color >>> 24) == 0) return;
        apply();
        font.draw(g, text, x, y, color, shadow);
        float px = pose.m00() * x + pose.m10() * y + pose.m20(), py = pose.m01() * x + pose.m11() * y + pose.m21();
        if (!scissors.isEmpty() && !scissors.peek().contains(px, py)) return;
        texts.add(new DrawnText(Font.strip(text.getString()), Math.round(px), Math.round(py), color));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        text(font, Component.literal(text), x, y, color, shadow);
    }

    public void text(Font font, String text, int x, int y, int color) { text(font, text, x, y, color, true); }

    public void centeredText(Font font, Component text, int centerX, int y, int color) {
        text(font, text, centerX - font.width(text) / 2, y, color, true);
    }

    /** An item as a plain mark: a tinted square with the item's initial. */
    public void item(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        String name = stack.getItem().name();
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | (name.hashCode() & 0x7F7F7F) | 0x404040);
        apply();
        g.setColor(java.awt.Color.WHITE);
        g.setFont(ITEM_FONT);
        g.drawString(name.substring(0, 1).toUpperCase(), x + 5, y + 12);
    }

    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        float ax = pose.m00() * x0 + pose.m10() * y0 + pose.m20(), ay = pose.m01() * x0 + pose.m11() * y0 + pose.m21();
        float bx = pose.m00() * x1 + pose.m10() * y1 + pose.m20(), by = pose.m01() * x1 + pose.m11() * y1 + pose.m21();
        Shape s = new Rectangle2D.Float(Math.min(ax, bx), Math.min(ay, by), Math.abs(bx - ax), Math.abs(by - ay));
        if (!scissors.isEmpty()) s = s.getBounds2D().createIntersection(scissors.peek().getBounds2D());
        scissors.push(s);
    }

    public void disableScissor() { scissors.pop(); }

    /** Notes that a vanilla HUD part was drawn this frame (for the console's hud command). */
    public void part(String name) { parts.add(name); }
}
