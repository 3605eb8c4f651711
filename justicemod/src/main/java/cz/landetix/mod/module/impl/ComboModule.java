/*
 * Shows the static hit combo counter kept by CombatTracker as a one-line HUD pill, such as "3
 * Combo".
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.core.CombatTracker;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;

import net.minecraft.world.item.Items;

/** Hit combo - consecutive hits landed without being hit back. Driven by {@link CombatTracker}. */
public class ComboModule extends HudModule {

    public ComboModule() {
        super("combo", "Combo counter", "Hits in a row without getting hit.",
                Category.HUD, Items.BLAZE_POWDER, false, 0.45f, 0.62f);
    }

    private String text() {
        return CombatTracker.combo + " Combo";
    }

    /**
     * Width comes from the two-digit sample "00 Combo", not from the live count.
     */
    @Override public int width() { return lineWidth("00 Combo"); }
    @Override public int height() { return LINE_H; }

    @Override
    public void draw(Draw g, boolean preview) {
        // The preview flag is not consulted, so the editor shows the same live count as the HUD.
        line(g, text());
    }
}
