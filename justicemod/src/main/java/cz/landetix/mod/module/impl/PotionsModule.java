/*
 * Lists the player's active effects as rows of name, level and time left inside a box, visible
 * only while at least one effect is active. width and height measure lines(true), so with no
 * effects the box is sized for the two sample rows.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Items;

/** The list of active potion effects with time left. */
public class PotionsModule extends HudModule {

    /**
     * Indexed by amplifier: amplifier 0 (level I) adds nothing, 1 adds " II", and so on up to 9
     * for " X".
     */
    private static final String[] ROMAN = {"", " II", " III", " IV", " V", " VI", " VII", " VIII", " IX", " X"};

    public PotionsModule() {
        super("potions", "Potion effects", "Active effects and time left.",
                Category.HUD, Items.POTION, true, 0.8f, 0.4f);
    }

    private List<String> lines(boolean preview) {
        List<String> out = new ArrayList<>();
        LocalPlayer p = Minecraft.getInstance().player;
        if (p != null) {
            for (MobEffectInstance e : p.getActiveEffects()) {
                String name = e.getEffect().value().getDisplayName().getString();
                int amp = e.getAmplifier();
                // Amplifiers past the table print the number instead, so amplifier 10 gives " 11".
                String lvl = amp < ROMAN.length ? ROMAN[amp] : " " + (amp + 1);
                out.add(name + lvl + "  " + time(e));
            }
        }
        if (out.isEmpty() && preview) {
            out.add("Speed II  1:30");
            out.add("Strength  0:45");
        }
        return out;
    }

    private static String time(MobEffectInstance e) {
        if (e.isInfiniteDuration()) {
            return "\u221e";
        }
        // Duration is counted in ticks at 20 per second, so 1800 ticks is 90 s and prints "1:30",
        // with the seconds always two digits.
        int s = e.getDuration() / 20;
        return (s / 60) + ":" + String.format("%02d", s % 60);
    }

    @Override
    public boolean visible() {
        LocalPlayer p = Minecraft.getInstance().player;
        return p != null && !p.getActiveEffects().isEmpty();
    }

    @Override
    public int width() {
        int w = 80;
        for (String s : lines(true)) {
            w = Math.max(w, lineWidth(s));
        }
        return w;
    }

    @Override
    public int height() {
        // Ten pixels per row plus 6 of padding, with at least one row; three effects give 36.
        return Math.max(1, lines(true).size()) * 10 + 6;
    }

    @Override
    public void draw(Draw g, boolean preview) {
        List<String> ls = lines(preview);
        box(g, width(), height());
        for (int i = 0; i < ls.size(); i++) {
            // Rows start 4 px in and sit 10 px apart, matching height().
            g.text(ls.get(i), 4, 4 + i * 10, textColor(), true);
        }
    }
}
