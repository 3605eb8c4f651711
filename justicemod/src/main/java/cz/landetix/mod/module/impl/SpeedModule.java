/*
 * Shows horizontal speed in blocks per second, worked out from the player's movement vector each
 * time it is drawn.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/** Horizontal speed in blocks per second. */
public class SpeedModule extends HudModule {

    public SpeedModule() {
        super("speed", "Speed", "Your horizontal speed in blocks/s.",
                Category.HUD, Items.SUGAR, false, 0.8f, 0.34f);
    }

    private String text() {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) {
            // With no player, for example outside a world, a fixed sample value is shown.
            return "4.32 b/s";
        }
        Vec3 v = p.getDeltaMovement();
        // Vertical motion is ignored. Movement per tick is multiplied by 20 ticks per second, so
        // (0.15, 0.20) per tick is 0.25 and prints "5.00 b/s".
        double bps = Math.sqrt(v.x * v.x + v.z * v.z) * 20.0;
        return String.format(Locale.ROOT, "%.2f b/s", bps);
    }

    @Override
    public int width() {
        return Math.max(lineWidth("00.00 b/s"), 64);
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
