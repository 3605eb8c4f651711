package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;
import cz.landetix.mod.setting.BoolSetting;
import cz.landetix.mod.ui.Ui;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Worn helmet, chest, legs and boots, plus the held item, with their remaining durability. */
public class ArmorModule extends HudModule {

    /**
     * Index order is shared with preview(i) and the row layout. The last slot is the one the "Held
     * item" toggle adds, because rows() returns 4 without it.
     */
    private static final EquipmentSlot[] SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS,
            EquipmentSlot.FEET, EquipmentSlot.MAINHAND};

    /** What each slot shows in the editor when nothing would be worn. */
    private static ItemStack[] preview;
    /**
     * i must be 0..4 to match SLOTS.
     */
    private static ItemStack preview(int i) {
        if (preview == null) {
            preview = new ItemStack[] {
                    safeStack(Items.DIAMOND_HELMET), safeStack(Items.DIAMOND_CHESTPLATE),
                    safeStack(Items.DIAMOND_LEGGINGS), safeStack(Items.DIAMOND_BOOTS),
                    safeStack(Items.DIAMOND_SWORD)};
            // Not usable yet: serve this set once and build it again next time.
            if (preview[0].isEmpty()) { ItemStack[] built = preview; preview = null; return built[i]; }
        }
        return preview[i];
    }

    private final BoolSetting hand = add(new BoolSetting("hand", "Held item", true));
    private final BoolSetting percent = add(new BoolSetting("percent", "Durability in %", false));

    public ArmorModule() {
        super("armor", "Armor status", "Worn armor and durability.", Category.HUD, Items.DIAMOND_CHESTPLATE, true, 0.01f, 0.5f);
    }

    private ItemStack stack(int i, boolean preview) {
        Minecraft mc = Minecraft.getInstance();
        // With no player, the editor gets the sample item and the live HUD gets
        // ItemStack.EMPTY.
        if (mc.player == null) return preview ? preview(i) : ItemStack.EMPTY;
        ItemStack s = mc.player.getItemBySlot(SLOTS[i]);
        // The preview stack replaces only a slot whose own stack reports isEmpty. Other stacks
        // are always drawn as they are.
        return (s.isEmpty() && preview) ? preview(i) : s;
    }

    private int rows() { return hand.on() ? 5 : 4; }

    /** Visible only while at least one shown slot holds something. */
    @Override
    public boolean visible() {
        for (int i = 0; i < rows(); i++) {
            if (!stack(i, false).isEmpty()) return true;
        }
        return false;
    }

    @Override
    public int width() {
        // The width is fixed at an 18 px icon column, plus a four-digit sample, plus 8 px padding.
        // It does not change with the number shown.
        int iconColumn = 18;
        int txt = Ui.w("2031");
        return iconColumn + txt + 8;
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
            ItemStack s = stack(i, preview);
            if (s.isEmpty()) continue;
            // Rows keep their slot position even when an earlier slot is skipped.
            int y = 1 + i * 17;
            g.item(s, 1, y);

            int col = textColor();
            String txt;
            if (s.isDamageableItem()) {
                // Example: getMaxDamage of 240 and getDamageValue of 204 leave 36, which is exactly
                // 0.15. Since the test is strict, that shows amber, not red.
                int left = s.getMaxDamage() - s.getDamageValue();
                float pctLeft = (float) left / s.getMaxDamage();
                txt = percent.on() ? Math.round(pctLeft * 100) + "%" : String.valueOf(left);
                if (pctLeft < 0.15f) {
                    col = 0xFFEF4444;
                } else if (pctLeft < 0.4f) {
                    col = 0xFFF59E0B;
                }
            } else {
                // A count of one shows no text.
                txt = s.getCount() > 1 ? "\u00d7" + s.getCount() : "";
            }
            g.text(txt, 20, y + 5, col, true);
        }
    }
}
