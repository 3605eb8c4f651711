package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;
import cz.landetix.mod.setting.BoolSetting;
import cz.landetix.mod.ui.Ui;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

/** Worn helmet, chest, legs and boots, plus the held item, with their remaining durability. */
public class ArmorModule extends HudModule {

    /**
     * Index order is shared with preview(i) and the row layout. The last slot is the one the "Held
     * item" toggle adds, because rows() returns 4 without it.
     */
    private static final class_1304[] SLOTS = {
            class_1304.field_6169, class_1304.field_6174, class_1304.field_6172,
            class_1304.field_6166, class_1304.field_6173};

    /** What each slot shows in the editor when nothing would be worn. */
    private static class_1799[] preview;
    /**
     * i must be 0..4 to match SLOTS.
     */
    private static class_1799 preview(int i) {
        if (preview == null) {
            preview = new class_1799[] {
                    safeStack(class_1802.field_8805), safeStack(class_1802.field_8058),
                    safeStack(class_1802.field_8348), safeStack(class_1802.field_8285),
                    safeStack(class_1802.field_8802)};
            // Not usable yet: serve this set once and build it again next time.
            if (preview[0].method_7960()) { class_1799[] built = preview; preview = null; return built[i]; }
        }
        return preview[i];
    }

    private final BoolSetting hand = add(new BoolSetting("hand", "Held item", true));
    private final BoolSetting percent = add(new BoolSetting("percent", "Durability in %", false));

    public ArmorModule() {
        super("armor", "Armor status", "Worn armor and durability.", Category.HUD, class_1802.field_8058, true, 0.01f, 0.5f);
    }

    private class_1799 stack(int i, boolean preview) {
        class_310 mc = class_310.method_1551();
        // With no player, the editor gets the sample item and the live HUD gets
        // class_1799.field_8037.
        if (mc.field_1724 == null) return preview ? preview(i) : class_1799.field_8037;
        class_1799 s = mc.field_1724.method_6118(SLOTS[i]);
        // The preview stack replaces only a slot whose own stack reports method_7960. Other stacks
        // are always drawn as they are.
        return (s.method_7960() && preview) ? preview(i) : s;
    }

    private int rows() { return hand.on() ? 5 : 4; }

    /** Visible only while at least one shown slot holds something. */
    @Override
    public boolean visible() {
        for (int i = 0; i < rows(); i++) {
            if (!stack(i, false).method_7960()) return true;
        }
        return false;
    }

    @Override
    public int width() {
        // The width is fixed at an 18 px icon column, plus a four-digit sample, plus 8 px padding.
        // It does not change with the number shown.
        int gap = 18;
        int txt = Ui.w("2031");
        return gap + txt + 8;
    }

    @Override
    public int height() {
        // Each row is 17 px, plus 2 px in total. Five rows give 87 px.
        return rows() * 17 + 2;
    }

    @Override
    public void draw(Draw g, boolean preview) {
        box(g, width(), height());
        for (int i = 0; i < rows(); i++) {
            class_1799 s = stack(i, preview);
            if (s.method_7960()) continue;
            // Rows keep their slot position even when an earlier slot is skipped.
            int y = 1 + i * 17;
            g.item(s, 1, y);

            int col = textColor();
            String txt;
            if (s.method_7963()) {
                // Example: method_7936 of 240 and method_7919 of 204 leave 36, which is exactly
                // 0.15. Since the test is strict, that shows amber, not red.
                int left = s.method_7936() - s.method_7919();
                float pctLeft = (float) left / s.method_7936();
                txt = percent.on() ? Math.round(pctLeft * 100) + "%" : String.valueOf(left);
                if (pctLeft < 0.15f) {
                    col = (int) 0xFFEF4444;
                } else if (pctLeft < 0.4f) {
                    col = (int) 0xFFF59E0B;
                }
            } else {
                // A count of one shows no text.
                txt = s.method_7947() > 1 ? "\u00d7" + s.method_7947() : "";
            }
            g.text(txt, 20, y + 5, col, true);
        }
    }
}
