// Stand-in for the game's net.minecraft.client.renderer.LightTexture (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;

/** The light the world is drawn with, worked out once a frame. */
public class LightTexture {
    private final Minecraft minecraft;
    private float brightness = 1F;

    public LightTexture(Minecraft minecraft) { this.minecraft = minecraft; }

    /** Daylight 0.2..1 over the day (6000 = noon), lifted towards 1 by the brightness setting. */
    public void updateLightTexture(float partialTick) {
        float sun = (float) Math.max(0, Math.cos((minecraft.level.getDayTime() - 6000) / 24000.0 * 2 * Math.PI));
        float base = 0.2F + 0.8F * sun;
        double gamma = minecraft.options.gamma().get();
        brightness = (float) Math.min(1.0, base + (1 - base) * gamma * 0.5);
    }

    public float brightness() { return brightness; }
}
