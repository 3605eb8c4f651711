/*
 * Lays out a fixed grid of 22-pixel key cells: W on top, then A S D, an optional row of LMB/RMB
 * cells with ClickTracker counts, and an optional 12-pixel space bar. Each cell has a glow slot
 * that jumps to 1 while its key is down and drops by 0.08 on each draw. cell blends from the
 * background to the text colour by that glow, and textColorFor turns the label black once the glow
 * passes 0.5.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.core.ClickTracker;
import cz.landetix.mod.core.Colors;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;
import cz.landetix.mod.setting.BoolSetting;
import cz.landetix.mod.ui.Ui;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.Font;
import net.minecraft.world.item.Items;

/**
 * WASD keys, mouse buttons with CPS, and a space-bar row. Each key lights up
 * while pressed. Size follows the current options.
 */
public class KeystrokesModule extends HudModule {

    private static final int K = 22;
    private static final int GAP = 2;

    private final BoolSetting mouse = add(new BoolSetting("mouse", "Mouse buttons (CPS)", true));
    private final BoolSetting space = add(new BoolSetting("space", "Space bar", true));

    /**
     * One glow value per cell: indices 0-3 are W A S D, 4-5 the mouse buttons and 6 the space bar,
     * and the indices passed in draw must match these.
     */
    private final float[] glow = new float[7];

    public KeystrokesModule() {
        super("keystrokes", "Keystrokes",
                "Shows pressed WASD keys and mouse buttons.",
                Category.HUD, Items.NOTE_BLOCK, true, 0.01f, 0.145f);
    }

    @Override
    public int width() {
        // Three keys and two gaps: 22*3+2*2 = 70 pixels.
        return K * 3 + GAP * 2;
    }

    @Override
    public int height() {
        // The two key rows give 46 pixels, 70 with the mouse row, and 84 with both optional rows.
        int h = K * 2 + GAP;
        if (mouse.on()) h += K + GAP;
        if (space.on()) h += 12 + GAP;
        return h;
    }

    @Override
    public void draw(Draw g, boolean preview) {
        Options o = Minecraft.getInstance().options;
        int w = width();
        // row 1: W
        key(g, 0, "W", o.keyUp, K + GAP, 0, K, K);
        // row 2: A S D
        key(g, 1, "A", o.keyLeft, 0, K + GAP, K, K);
        key(g, 2, "S", o.keyDown, K + GAP, K + GAP, K, K);
        key(g, 3, "D", o.keyRight, (K + GAP) * 2, K + GAP, K, K);
        // The mouse row starts below both key rows plus one more gap: 44+4 = 48.
        int y = K * 2 + GAP * 2;
        if (mouse.on()) {
            // With w=70, half is 34 and the right cell is 70-34-2 = 34 wide; when the width is
            // odd, the extra pixel goes to the right cell.
            int half = (w - GAP) / 2;
            key(g, 4, "LMB " + ClickTracker.left(), o.keyAttack, 0, y, half, K);
            key(g, 5, "RMB " + ClickTracker.right(), o.keyUse, half + GAP, y, w - half - GAP, K);
            y += K + GAP;
        }
        if (space.on()) {
            boolean down = o.keyJump.isDown();
            fade(6, down);
            cell(g, 6, 0, y, w, 12);
            int c = textColorFor(6);
            Ui.round(g, w / 2 - 12, y + 5, w / 2 + 12, y + 7, 1, c);
        }
    }

    private void key(Draw g, int i, String label, KeyMapping km,
                     int x, int y, int w, int h) {
        fade(i, km.isDown());
        cell(g, i, x, y, w, h);
        Font f = font();
        g.text(label, x + (w - f.width(label)) / 2, y + (h - 8) / 2, textColorFor(i), false);
    }

    private void fade(int i, boolean down) {
        // The glow fades once per draw call, so a released key takes 13 draws to reach zero
        // (1/0.08 = 12.5).
        glow[i] = down ? 1f : Math.max(0f, glow[i] - 0.08f);
    }

    private void cell(Draw g, int i, int x, int y, int w, int h) {
        int base = background.on() ? 0x90000000 : 0;
        int lit = Colors.withAlpha(textColor(), 0xD0);
        int c = mix(base, lit, glow[i]);
        Ui.round(g, x, y, x + w, y + h, 4, faded(c));
    }

    private int textColorFor(int i) {
        return glow[i] > 0.5f ? faded(0xFF000000) : textColor();
    }

    /**
     * Blends each 8-bit channel, alpha included, linearly from a to b: with t=0.5, a=0 and
     * b=0xD0FFFFFF the result is 0x687F7F7F.
     */
    private static int mix(int a, int b, float t) {
        int r = 0;
        for (int s = 0; s < 32; s += 8) {
            int ca = (a >>> s) & 0xFF;
            int cb = (b >>> s) & 0xFF;
            r |= ((int) (ca + (cb - ca) * t) & 0xFF) << s;
        }
        return r;
    }
}
