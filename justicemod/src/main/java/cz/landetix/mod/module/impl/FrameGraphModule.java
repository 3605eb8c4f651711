/*
 * Renders a box of recent frame times from PerfMonitor as one-pixel-wide bars over two faint
 * reference lines, with a stats line underneath. The text is rebuilt from PerfMonitor.stats and
 * Culling.culledEntities at most every 250 ms and kept in the text field between rebuilds.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.core.Culling;
import cz.landetix.mod.core.PerfMonitor;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;
import cz.landetix.mod.setting.BoolSetting;

import net.minecraft.world.item.Items;

/** Lightweight frame-time panel: last N frames as bars, with avg FPS, 1% low
 *  FPS, spike count and culling stats. */
public class FrameGraphModule extends HudModule {

    private static final int W = 128;
    private static final int H = 44;
    private static final int BARS = 120;

    private final BoolSetting culling = add(new BoolSetting("culling", "Show culled entities", true));

    private String text = "";
    private long textAt;

    public FrameGraphModule() {
        super("framegraph", "Frame graph", "Frame times, 1% lows and lag spikes.", Category.PERFORMANCE,
                Items.CLOCK, false, 0.01f, 0.10f);
    }

    @Override
    public int width() {
        return W;
    }

    @Override
    public int height() {
        return H + 12;
    }

    @Override
    public void draw(Draw g, boolean preview) {
        box(g, W, height());
        float[] f = PerfMonitor.recent(BARS);
        int n = f.length;
        int base = H + 4;
        // 60 fps line
        g.fill(4, base - Math.round(12.692f), W - 4, base - Math.round(12.692f) + 1, faded(0x30FFFFFF));
        // 30 fps line
        g.fill(4, base - Math.round(25.308f), W - 4, base - Math.round(25.308f) + 1, faded(0x30FFFFFF));
        // Right-aligns the bars: with all 120 samples the first bar sits at x=4, the same inset as
        // the reference lines.
        int x = W - 4 - n;
        for (int i = 0; i < n; i++) {
            float ms = f[i];
            // Times are capped at 50 ms and scaled to H-6=38 pixels, never below one: 25 ms gives
            // round(0.5*38)=19 pixels.
            int h = Math.max(1, Math.round(Math.min(ms, 50f) / 50f * (H - 6)));
            // Red at 33.3 ms or more, amber from 20 ms, green below that.
            int c = ms >= 33.3f ? 0xFFEF4444 : ms >= 20f ? 0xFFF59E0B : 0xFF22C55E;
            g.fill(x + i, base - h, x + i + 1, base, faded(c));
        }
        long now = System.currentTimeMillis();
        // textAt starts at 0, so the first draw builds the text; after that it is refreshed only
        // once more than 250 ms have passed.
        if (now - textAt > 250) {
            textAt = now;
            PerfMonitor.Stats s = PerfMonitor.stats();
            text = s.avgFps() + " avg  " + s.lowFps() + " low  " + s.spikes() + " spikes"
                    + (culling.on() ? "  " + Culling.culledEntities + " culled" : "");
        }
        g.text(text, 4, base + 3, textColor(), false);
    }
}
