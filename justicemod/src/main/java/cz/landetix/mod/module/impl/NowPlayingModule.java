/*
 * Polls Music on every tick and draws a box with a play or pause glyph, the title, an optional
 * artist and source line, and an optional progress bar. In preview with no known song it uses
 * fixed sample text, a duration of 200 and a position of 78 so the layout can still be seen.
 * Outside preview, visible hides the panel until Music knows a song. The width follows the
 * measured text within 110-190 pixels, and text that does not fit is cut with an ellipsis.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.core.Music;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;
import cz.landetix.mod.setting.BoolSetting;
import cz.landetix.mod.ui.Ui;

import net.minecraft.world.item.Items;

/**
 * Shows the song playing in Sonolith, Spotify or a browser, with an optional
 * artist line and progress bar.
 */
public class NowPlayingModule extends HudModule {

    private static final int MAX_W = 190;

    private final BoolSetting artist = add(new BoolSetting("artist", "Artist", true));
    private final BoolSetting bar = add(new BoolSetting("bar", "Progress bar", true));
    private final BoolSetting hidePaused = add(new BoolSetting("hide_paused", "Hide when paused", false));

    public NowPlayingModule() {
        super("nowplaying", "Now Playing",
                "The song playing in Sonolith, Spotify or a browser. "
                        + "End = play/pause, Page Down/Up = next/previous.",
                Category.HUD, Items.JUKEBOX, false, 0.80f, 0.42f);
    }

    @Override
    public void tick() {
        Music.poll();
    }

    @Override
    public boolean visible() {
        // hidden until a song is known, and optionally while paused
        return Music.known() && (Music.playing || !hidePaused.on());
    }

    private String title(boolean preview) {
        if (preview && !Music.known()) return "Blinding Lights";
        return Music.title;
    }

    private String sub(boolean preview) {
        if (preview && !Music.known()) return "The Weeknd · Sonolith";
        // With an empty artist only the source is shown, so no separator is left dangling.
        return Music.artist.isEmpty() ? Music.source : Music.artist + " · " + Music.source;
    }

    private String fit(String s, int w) {
        if (Ui.w(s) <= w) return s;
        while (s.length() > 1 && Ui.w(s + "…") > w) s = s.substring(0, s.length() - 1);
        return s + "…";
    }

    @Override
    public int width() {
        // title(true) measures the real title once a song is known and the sample before that; the
        // 22 pixels cover the 15-pixel text inset plus margins, and a 200-pixel title gives 222,
        // clamped to 190.
        int w = Ui.w(title(true)) + 22;
        if (artist.on()) w = Math.max(w, Ui.w(sub(true)) + 22);
        return Math.max(110, Math.min(MAX_W, w));
    }

    @Override
    public int height() {
        // 15 pixels for the title row, 10 more for the artist row and 6 for the bar: 31 with both.
        return 15 + (artist.on() ? 10 : 0) + (bar.on() ? 6 : 0);
    }

    @Override
    public void draw(Draw g, boolean preview) {
        int w = width();
        int h = height();
        box(g, w, h);

        boolean playing = (preview && !Music.known()) || Music.playing;
        // playing = pause bars | |, paused = play triangle
        int ac = accent();
        if (playing) {
            g.fill(5, 5, 7, 12, ac);
            g.fill(9, 5, 11, 12, ac);
        } else {
            // Four one-pixel columns, each one lower and two shorter (heights 7, 5, 3, 1), form a
            // right-pointing triangle from x=5 to x=8.
            for (int i = 0; i < 4; i++) g.fill(5 + i, 5 + i, 6 + i, 12 - i, ac);
        }

        // text
        g.text(fit(title(preview), w - 22), 15, 4, textColor(), true);
        int y = 14;
        if (artist.on()) {
            g.text(fit(sub(preview), w - 22), 15, y, faded(0xFFAAAAAA), true);
            y += 10;
        }

        if (bar.on()) {
            double d = (preview && !Music.known()) ? 200 : Music.duration;
            double p = (preview && !Music.known()) ? 78 : Music.livePosition();
            int bw = w - 8;
            g.fill(4, y + 1, 4 + bw, y + 3, faded(0x40FFFFFF));
            // The fill is skipped when the duration is zero or less, and progress is capped at 1
            // so a position past the end just fills the bar; 78/200 on bw=102 fills 40 pixels.
            if (d > 0) {
                g.fill(4, y + 1, 4 + (int) Math.round(bw * Math.min(1.0, p / d)), y + 3, ac);
            }
        }
    }
}
