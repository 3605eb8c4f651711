package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;

import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_640;

/** Ping placed in the HUD. */
public class PingModule extends HudModule {

    public PingModule() {
        super("ping", "Ping", "Latency to the server in milliseconds.",
                Category.HUD, class_1802.field_16315, false, 0.16f, 0.01f);
    }

    /**
     * 0 when not connected, or when the player has no entry in the server's player list yet.
     */
    private int ping() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.method_1562() == null) {
            return 0;
        }
        class_640 info = mc.method_1562().method_2871(mc.field_1724.method_5667());
        return info == null ? 0 : info.method_2959();
    }

    @Override
    public boolean visible() {
        // Needs a network connection and is hidden in singleplayer.
        return class_310.method_1551().method_1562() != null
                && !class_310.method_1551().method_1542();
    }

    @Override
    public int width() {
        // Sized for a four-digit ping so the box keeps its width as the value changes.
        return lineWidth("0000 ms");
    }

    @Override
    public int height() {
        return 16;
    }

    @Override
    public void draw(Draw g, boolean preview) {
        // The preview shows a fixed 24 ms so there is text to lay out.
        line(g, (preview ? 24 : ping()) + " ms");
    }
}
