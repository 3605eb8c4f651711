/*
 * Shows the current world day as one line of HUD text, computed from the world's game time, and
 * falls back to a fixed sample when no world is loaded.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.Items;

/** The world day number. */
public class DayModule extends HudModule {

    public DayModule() {
        super("day", "Day", "The in-game day number.", Category.HUD, Items.HAY_BLOCK, false, 0.8f, 0.40f);
    }

    private String text() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            // With no world loaded, such as in a menu, a fixed sample string is drawn instead.
            return "Day 128";
        }
        // Integer division by the 24000 ticks in a day, counting from 0: game time 50000 gives
        // 50000 / 24000 = 2, so "Day 2".
        long day = mc.level.getGameTime() / 24000L;
        return "Day " + day;
    }

    @Override
    public int width() {
        // Width comes from a four-digit sample, not the live text, with a floor of 56, so it stays
        // fixed as the day changes.
        return Math.max(lineWidth("Day 0000"), 56);
    }

    @Override
    public int height() {
        return LINE_H;
    }

    @Override
    public void draw(Draw g, boolean preview) {
        line(g, text());
    }
}
