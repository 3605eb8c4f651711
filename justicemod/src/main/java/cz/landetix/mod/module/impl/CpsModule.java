/*
 * Shows click rates from ClickTracker as a one-line HUD pill: the left button only, or left and
 * right together.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.core.ClickTracker;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;
import cz.landetix.mod.setting.BoolSetting;

import net.minecraft.world.item.Items;

/** Left + right click speed. */
public class CpsModule extends HudModule {

    private final BoolSetting showRight = add(new BoolSetting("right", "Show right button too", true));

    public CpsModule() {
        super("cps", "CPS", "Clicks per second.", Category.HUD, Items.TRIPWIRE_HOOK, true, 0.01f, 0.075f);
    }

    /**
     * With left at 8 and right at 3, the text reads "8 | 3 CPS"; with the toggle off it reads "8
     * CPS".
     */
    private String text() {
        return showRight.on()
                ? ClickTracker.left() + " | " + ClickTracker.right() + " CPS"
                : ClickTracker.left() + " CPS";
    }

    /**
     * Width is taken from a two-digit sample for each shown button, so the pill stays the same
     * size as the rates change.
     */
    @Override public int width() { return lineWidth(showRight.on() ? "00 | 00 CPS" : "00 CPS"); }
    @Override public int height() { return LINE_H; }

    @Override
    public void draw(Draw g, boolean preview) {
        line(g, text());
    }
}
