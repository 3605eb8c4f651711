/*
 * Zooms while a key is held. setHeld starts and ends a zoom, onScroll scales it, and factor()
 * eases a shared current value toward level times the scroll multiplier. sensitivity() reads that
 * same value as factor() last left it. factor() alone advances the easing clock, so it needs
 * regular calls, such as one per frame.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.core.Loader;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.setting.BoolSetting;
import cz.landetix.mod.setting.NumberSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.world.item.Items;

// Zoom on C (rebindable), with scroll zoom and smooth easing.
public class ZoomModule extends cz.landetix.mod.module.Module {

    public final NumberSetting level;
    public final BoolSetting scroll;
    public final BoolSetting smooth;
    public final BoolSetting cinematic;

    /**
     * This field is public; writing it directly skips the scroll reset and camera handling in
     * setHeld.
     */
    public boolean held;

    private double scrollZoom = 1.0;
    private double current = 1.0;
    private long lastNs = System.nanoTime();
    /**
     * Smooth-camera option as it was before the zoom, put back on release.
     */
    private boolean restoreSmooth;

    public ZoomModule() {
        super("zoom", "Zoom", "Zoom on C (rebindable). Scroll to zoom further.",
                Category.PVP, Items.SPYGLASS, !Loader.isModLoaded("zoomify"));
        level = add(new NumberSetting("level", "Zoom level", 4.0, 1.5, 10.0, 0.5, "\u00d7"));
        scroll = add(new BoolSetting("scroll", "Scroll to zoom", true));
        smooth = add(new BoolSetting("smooth", "Smooth animation", true));
        cinematic = add(new BoolSetting("cinematic", "Smooth camera while zoomed", false));
    }

    public void setHeld(boolean on) {
        // Repeated calls with an unchanged state return early, so the saved camera option is not
        // overwritten.
        if (on == held) {
            return;
        }
        held = on;
        Options o = Minecraft.getInstance().options;
        if (on) {
            scrollZoom = 1.0;
            if (cinematic.on()) {
                restoreSmooth = o.smoothCamera;
                o.smoothCamera = true;
            }
        } else if (cinematic.on()) {
            o.smoothCamera = restoreSmooth;
        }
    }

    private double target() {
        return enabled() && held ? level.get().doubleValue() * scrollZoom : 1.0;
    }

    /** The current zoom factor (1 = none), eased toward the target. */
    public double factor() {
        long now = System.nanoTime();
        // Seconds since the previous call, capped at 0.1 so a long pause cannot snap the zoom in
        // one step.
        double dt = Math.min(0.1, (now - lastNs) / 1e9);
        lastNs = now;
        double t = target();
        if (!smooth.on()) {
            current = t;
        } else {
            // At 60 fps dt is about 0.0167, so 23% of the gap closes each frame, taking 1 toward 4
            // to about 1.70.
            current += (t - current) * Math.min(1.0, dt * 14.0);
        }
        if (Math.abs(current - t) < 0.001) {
            current = t;
        }
        return current;
    }

    public boolean active() {
        return enabled() && held;
    }

    /** Scrolling changes the zoom while zoomed; returns true when the scroll was used. */
    public boolean onScroll(double dy) {
        if (active() && scroll.on() && dy != 0) {
            // Each notch multiplies by 1.25 or 0.8, clamped to 0.5–5; at level 4, two notches up
            // give 1.5625, a 6.25× zoom.
            scrollZoom = Math.max(0.5, Math.min(5.0, scrollZoom * (dy > 0 ? 1.25 : 0.8)));
            return true;
        }
        return false;
    }

    /** Mouse sensitivity multiplier, lowered while zoomed in. */
    public double sensitivity() {
        // At 4× the multiplier is 0.25; near 1 it stays 1.
        return current > 1.01 ? 1 / current : 1;
    }
}
