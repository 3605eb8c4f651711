/*
 * Draws four rows of session stats read from CombatTracker's static counters, with the K/D row in
 * the accent colour.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.core.CombatTracker;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;

import java.util.Locale;

import net.minecraft.world.item.Items;

// Kills, deaths, K/D and play time that the CombatTracker keeps.
public class SessionStatsModule extends HudModule {

    public SessionStatsModule() {
        super("session", "Session stats",
                "Kills, deaths, K/D and playtime \u2014 great on stream.",
                Category.STREAMER, Items.PLAYER_HEAD, false, 0.8f, 0.01f);
    }

    private String[] lines() {
        int k = CombatTracker.kills;
        int d = CombatTracker.deaths;
        // With no deaths the kill count itself is shown, so 5 kills and 0 deaths give "5.00",
        // while 7 and 2 give "3.50".
        String kd = String.format(Locale.ROOT, "%.2f", d == 0 ? k : (double) k / d);
        long s = (System.currentTimeMillis() - CombatTracker.SESSION_START) / 1000;
        // Splits the seconds since SESSION_START into h:mm:ss, so 3725 s gives "1:02:05"; hours
        // are not padded.
        String time = String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
        return new String[] {
                "Kills: " + k, "Deaths: " + d, "K/D: " + kd, "Time: " + time
        };
    }

    @Override
    public int width() {
        return Math.max(lineWidth("Time: 00:00:00"), 80);
    }

    @Override
    public int height() {
        // Four 10 px rows plus 6 px of padding.
        return 46;
    }

    @Override
    public void draw(Draw g, boolean preview) {
        box(g, width(), height());
        String[] ls = lines();
        for (int i = 0; i < ls.length; i++) {
            g.text(ls[i], 4, 4 + i * 10,
                    i == 2 ? accent() : textColor(), true);
        }
    }
}
