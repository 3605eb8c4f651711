package cz.landetix.mod.module.impl;

import cz.landetix.mod.module.Category;
import cz.landetix.mod.setting.BoolSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.Items;

public class HideHandModule extends cz.landetix.mod.module.Module {

    private final BoolSetting emptyOnly = add(new BoolSetting("empty", "Only when the hand is empty", false));

    public HideHandModule() {
        super("hidehand", "Hide hand", "No hand or item in first person.", Category.RECORDING,
                Items.LEATHER, false);
    }

    /** true while the hand/item should be hidden */
    public boolean hides() {
        // A disabled module never hides the hand.
        if (!enabled()) return false;
        if (!emptyOnly.on()) return true;
        LocalPlayer p = Minecraft.getInstance().player;
        // With emptyOnly on, the hand hides only when both the getMainHandItem and getOffhandItem stacks
        // are empty. With no player it does not hide.
        return p != null && p.getMainHandItem().isEmpty() && p.getOffhandItem().isEmpty();
    }
}
