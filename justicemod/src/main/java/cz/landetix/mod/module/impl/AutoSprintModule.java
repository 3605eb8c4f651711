package cz.landetix.mod.module.impl;

import cz.landetix.mod.module.Category;
import cz.landetix.mod.setting.BoolSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.Items;

/**
 * Holds sprint for you while walking forward, with an optional toggle-sneak.
 */
public class AutoSprintModule extends cz.landetix.mod.module.Module {

    /** Press sneak once to latch it, again to release, rather than holding it. */
    private final BoolSetting sneak = add(new BoolSetting("togglesneak", "Toggle sneak (Shift)", false));

    /** Whether toggle-sneak has currently latched the key on. */
    public boolean sneakToggled;

    public AutoSprintModule() {
        super("autosprint", "Auto sprint",
                "Sprint automatically, no need to hold Ctrl.",
                Category.PVP, Items.SUGAR, false);
    }

    @Override
    public void tick() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        if (p == null) return;

        // Only while moving forward, not sneaking, not using an item and not pushing into a wall.
        if (mc.options.keyUp.isDown()
                && !p.isShiftKeyDown()
                && !p.isUsingItem()        // blocking, eating, drawing a bow
                && !p.horizontalCollision) {
            p.setSprinting(true);
        }
        // We never stop it ourselves, so there is nothing to undo when the module comes off.

        if (sneak.on() && sneakToggled) {
            // Latch the vanilla key rather than forcing a sneaking state.
            mc.options.keyShift.setDown(true);
        }
    }

    /** Called when the player actually presses the sneak key, for toggle mode. */
    public void onSneakPressed() {
        if (!enabled() || !sneak.on()) return;
        // This flips only while both the module and the toggle are on. Unlatching releases the key
        // at once.
        sneakToggled = !sneakToggled;
        if (!sneakToggled) {
            Minecraft.getInstance().options.keyShift.setDown(false);
        }
    }

    @Override
    protected void onDisable() {
        // Do not leave the key latched down once the feature stops doing anything.
        if (sneakToggled) Minecraft.getInstance().options.keyShift.setDown(false);
        // The latch is cleared whether or not it was set, so re-enabling always starts unlatched.
        sneakToggled = false;
    }
}
