/*
 * Shows the current frame rate as a single "N FPS" line through HudModule's line helper. The width
 * is measured on the fixed "0000 FPS" sample, so the panel keeps its size as the digits change.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.Items;

public class FpsModule extends HudModule {

    public FpsModule() {
        super("fps", "FPS", "Frames per second.", Category.HUD, Items.REDSTONE, true, 0.01f, 0.01f);
    }

    private String text() {
        return Minecraft.getInstance().getFps() + " FPS";
    }

    @Override
    public int width() {
        return lineWidth("0000 FPS");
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
