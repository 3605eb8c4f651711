package cz.landetix.mod.module.impl;

import cz.landetix.mod.module.Category;
import cz.landetix.mod.setting.BoolSetting;

import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_746;

public class HideHandModule extends cz.landetix.mod.module.Module {

    private final BoolSetting emptyOnly = add(new BoolSetting("empty", "Only when the hand is empty", false));

    public HideHandModule() {
        super("hidehand", "Hide hand", "No hand or item in first person.", Category.RECORDING,
                class_1802.field_8745, false);
    }

    /** true while the hand/item should be hidden */
    public boolean hides() {
        // A disabled module never hides the hand.
        if (!enabled()) return false;
        if (!emptyOnly.on()) return true;
        class_746 p = class_310.method_1551().field_1724;
        // With emptyOnly on, the hand hides only when both the method_6047 and method_6079 stacks
        // are empty. With no player it does not hide.
        return p != null && p.method_6047().method_7960() && p.method_6079().method_7960();
    }
}
