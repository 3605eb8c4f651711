// Stand-in for the game's net.minecraft.client.gui.screens.LoadingOverlay (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.Mth;

/** The start-up loading screen: a bar that fills while resources load, held a second, then faded out over the next. */
public class LoadingOverlay extends Overlay {
    /** Ticks the stand-in takes to "load" the game's resources. */
    private static final int LOAD_TICKS = 40;
    private final Minecraft minecraft;
    private final Runnable onFinish;
    private final boolean fadeIn;
    private float currentProgress;
    private long fadeInStart = -1L;
    private long fadeOutStart = -1L;
    private int ticks;

    public LoadingOverlay(Minecraft minecraft, boolean fadeIn, Runnable onFinish) {
        this.minecraft = minecraft;
        this.fadeIn = fadeIn;
        this.onFinish = onFinish;
    }

    @Override
    public void tick() {
        ticks++;
        if (ticks == LOAD_TICKS) {
            fadeOutStart = millis();
            onFinish.run();
        }
        if (fadeOutStart >= 0 && millis() - fadeOutStart >= 2000L) minecraft.setOverlay(null);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        long now = millis();
        if (fadeInStart == -1L && fadeIn) fadeInStart = now;
        currentProgress = Mth.clamp(currentProgress * 0.95F + ticks / (float) LOAD_TICKS * 0.05F + 0.01F, 0F, 1F);
        // Held for a second once loaded, then faded out over the next.
        float fade = fadeOutStart >= 0 ? 1F - Mth.clamp((now - fadeOutStart) / 1000F - 1F, 0F, 1F) : 1F;
        int a = Math.round(fade * 255) << 24;
        if (a == 0) return;
        int w = g.guiWidth(), h = g.guiHeight();
        g.fill(0, 0, w, h, a | 0xEF323D);
        g.fill(w / 2 - 100, h * 3 / 4, w / 2 + 100, h * 3 / 4 + 10, a | 0xFFFFFF);
        g.fill(w / 2 - 98, h * 3 / 4 + 2, w / 2 - 98 + Math.round(196 * currentProgress), h * 3 / 4 + 8, a | 0xEF323D);
        g.part("loading overlay");
    }

    /** The game's millisecond clock. */
    private static long millis() { return System.nanoTime() / 1_000_000L; }
}
