/*
 * Shows the distance of the last hit recorded by CombatTracker, but only for two seconds after
 * that hit.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.core.CombatTracker;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;

import java.util.Locale;

import net.minecraft.world.item.Items;

/** Last-hit reach distance. */
public class ReachModule extends HudModule {

    public ReachModule() {
        super("reach", "Reach display", "Distance of your last hit.",
                Category.HUD, Items.STICK, false, 0.45f, 0.67f);
    }

    private String text() {
        double r = CombatTracker.lastReach;
        boolean fresh = System.currentTimeMillis() - CombatTracker.lastHitMs < 2000;
        // A negative reach or a hit older than 2000 ms shows the placeholder. Otherwise the
        // distance gets two decimals, and Locale.ROOT keeps the separator a dot, so 3.14159 gives
        // "3.14 m".
        return (r < 0 || !fresh) ? "-.-- m" : String.format(Locale.ROOT, "%.2f m", r);
    }

    @Override
    public int width() {
        return lineWidth("0.00 m");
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
