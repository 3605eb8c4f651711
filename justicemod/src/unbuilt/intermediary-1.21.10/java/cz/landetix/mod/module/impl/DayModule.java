/*
 * Shows "Day N", where N is the long returned by field_1687.method_8510() integer-divided by
 * 24000, so 50000 gives Day 2; when field_1687 is null it shows "Day 128" instead. The width is
 * the larger of the "Day 0000" sample width and 56 pixels, and the height is a fixed 16.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;

import net.minecraft.class_1802;
import net.minecraft.class_310;

public class DayModule extends HudModule {

    public DayModule() {
        super("day", "Day", "The in-game day number.", Category.HUD, class_1802.field_17528, false, 0.8f, 0.4f);
    }

    private String text() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return "Day 128";
        long day = mc.field_1687.method_8510() / 24000L;
        return "Day " + day;
    }

    @Override
    public int width() {
        return Math.max(lineWidth("Day 0000"), 56);
    }

    @Override
    public int height() {
        return 16;
    }

    @Override
    public void draw(Draw g, boolean preview) {
        line(g, text());
    }
}
