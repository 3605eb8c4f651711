/*
 * Draws a custom crosshair at the centre of the Draw surface from the style, length, gap,
 * thickness and colour settings, and draws nothing unless the camera is first person. Every shape
 * is made of axis-aligned rectangles passed to bar, which paints an optional dark outline one
 * pixel wider on each side and then the coloured fill.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.setting.BoolSetting;
import cz.landetix.mod.setting.ColorSetting;
import cz.landetix.mod.setting.ModeSetting;
import cz.landetix.mod.setting.NumberSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;

public class CrosshairModule extends cz.landetix.mod.module.Module {

    public final ModeSetting style = add(new ModeSetting("style", "Style", 0,
            new String[]{"Cross", "Dot", "Cross + dot", "Square"}));
    public final NumberSetting size = add(new NumberSetting("size", "Length", 4, 1, 12, 1, "px"));
    public final NumberSetting gap = add(new NumberSetting("gap", "Gap", 2, 0, 8, 1, "px"));
    public final NumberSetting thickness = add(new NumberSetting("thickness", "Thickness", 1, 1, 4, 1, "px"));
    public final ColorSetting color = add(new ColorSetting("color", "Colour", 1));
    public final BoolSetting outline = add(new BoolSetting("outline", "Outline", true));
    public final BoolSetting dot = add(new BoolSetting("dot", "Centre dot", false));
    public final BoolSetting targetColor = add(new BoolSetting("target", "Red when aiming at an entity", true));

    public CrosshairModule() {
        super("crosshair", "Custom crosshair", "Cross, dot or circle in any colour.", Category.PVP,
                Items.TARGET, false);
    }

    public void draw(Draw g) {
        Minecraft mc = Minecraft.getInstance();
        // only drawn in first person
        if (!mc.options.getCameraType().isFirstPerson()) return;
        int cx = g.width() / 2;
        int cy = g.height() / 2;
        int c = color.color();
        if (targetColor.on() && mc.crosshairPickEntity instanceof LivingEntity) {
            // When targetColor is on and the crosshair is over a LivingEntity, this fixed red
            // replaces the chosen colour.
            c = 0xFFEF4444;
        }
        int len = size.i();
        int gp = gap.i();
        int t = thickness.i();
        // Thickness is split around the centre column: t=3 gives h0=1 and h1=2, so a vertical arm
        // spans cx-1 to cx+2, three pixels.
        int h0 = t / 2;
        int h1 = t - h0;
        int st = style.index();
        // cross arms
        if (st == 0 || st == 2) {
            bar(g, cx - h0, cy - gp - len, cx + h1, cy - gp, c); // up
            // The t%2 shift keeps odd thicknesses symmetric around the centre pixel: with t=1 and
            // gap 2 the up arm ends before row cy-2 and the down arm starts at cy+3, leaving two
            // empty rows on each side of row cy.
            bar(g, cx - h0, cy + gp + (t % 2), cx + h1, cy + gp + len + (t % 2), c); // down
            bar(g, cx - gp - len, cy - h0, cx - gp, cy + h1, c); // left
            bar(g, cx + gp + (t % 2), cy - h0, cx + gp + len + (t % 2), cy + h1, c); // right
        }
        // square outline
        if (st == 3) {
            // With gap 2 and length 4, r=6 and the square spans cx-6 to cx+7, 13 pixels; the side
            // bars fill only between the top and bottom edges, so no pixel is filled twice.
            int r = gp + len;
            bar(g, cx - r, cy - r, cx + r + 1, cy - r + t, c);
            bar(g, cx - r, cy + r + 1 - t, cx + r + 1, cy + r + 1, c);
            bar(g, cx - r, cy - r + t, cx - r + t, cy + r + 1 - t, c);
            bar(g, cx + r + 1 - t, cy - r + t, cx + r + 1, cy + r + 1 - t, c);
        }
        // dot: always for the dot styles, optional otherwise
        if (st == 1 || st == 2 || dot.on()) {
            // The Dot style makes the dot one pixel larger; starting at cx-d/2 centres it, so d=2
            // covers columns cx-1 and cx.
            int d = Math.max(1, t + (st == 1 ? 1 : 0));
            bar(g, cx - d / 2, cy - d / 2, cx - d / 2 + d, cy - d / 2 + d, c);
        }
    }

    private void bar(Draw g, int x0, int y0, int x1, int y1, int c) {
        if (outline.on()) g.fill(x0 - 1, y0 - 1, x1 + 1, y1 + 1, 0xC0000000);
        g.fill(x0, y0, x1, y1, c);
    }
}
