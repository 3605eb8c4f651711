/*
 * Shows the local wall-clock time as a one-line HUD pill, with or without seconds depending on a
 * toggle.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;
import cz.landetix.mod.setting.BoolSetting;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.world.item.Items;

/** In-game real-world clock. */
public class ClockModule extends HudModule {

    private final BoolSetting seconds = add(new BoolSetting("seconds", "Seconds", false));

    public ClockModule() {
        super("clock", "Clock", "Real-world time.", Category.HUD, Items.CLOCK, false, 0.9f, 0.01f);
    }

    /**
     * The pattern is rebuilt on every call from the current toggle, giving 24-hour text such as
     * "14:05" or, with seconds on, "14:05:09".
     */
    private String text() {
        return LocalTime.now().format(DateTimeFormatter.ofPattern(seconds.on() ? "HH:mm:ss" : "HH:mm"));
    }

    /**
     * Width is measured from a sample of zero digits, not the live time, so the pill keeps one
     * size as the minutes change.
     */
    @Override public int width() { return lineWidth(seconds.on() ? "00:00:00" : "00:00"); }
    @Override public int height() { return LINE_H; }

    @Override
    public void draw(Draw g, boolean preview) {
        line(g, text());
    }
}
