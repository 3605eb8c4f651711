package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;

import java.util.Locale;

import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

/** Horizontal speed in blocks per second. */
public class SpeedModule extends HudModule {

    public SpeedModule() {
        super("speed", "Speed", "Your horizontal speed in blocks/s.",
                Category.HUD, class_1802.field_8479, false, 0.8f, 0.34f);
    }

    private String text() {
        class_746 p = class_310.method_1551().field_1724;
        if (p == null) {
            // Sample value when there is no player, so the HUD editor still has text.
            return "4.32 b/s";
        }
        class_243 v = p.method_18798();
        // Velocity is per tick and there are 20 ticks a second. Only the horizontal axes count, so
        // 0.216 per tick gives 4.32 b/s.
        double bps = Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350) * 20.0;
        return String.format(Locale.ROOT, "%.2f b/s", bps);
    }

    @Override
    public int width() {
        // At least 64 px, sized for two digits before the point.
        return Math.max(lineWidth("00.00 b/s"), 64);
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
