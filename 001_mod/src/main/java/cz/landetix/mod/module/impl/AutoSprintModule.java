package cz.landetix.mod.module.impl;

import cz.landetix.mod.module.Category;
import cz.landetix.mod.setting.BoolSetting;

import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_746;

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
                Category.PVP, class_1802.field_8479, false);
    }

    @Override
    public void tick() {
        class_310 mc = class_310.method_1551();
        class_746 p = mc.field_1724;
        if (p == null) return;

        // Only while moving forward, not sneaking, not using an item and not pushing into a wall.
        if (mc.field_1690.field_1894.method_1434()
                && !p.method_5715()
                && !p.method_6115()        // blocking, eating, drawing a bow
                && !p.field_5976) {
            p.method_5728(true);
        }
        // We never stop it ourselves, so there is nothing to undo when the module comes off.

        if (sneak.on() && sneakToggled) {
            // Latch the vanilla key rather than forcing a sneaking state.
            mc.field_1690.field_1832.method_23481(true);
        }
    }

    /** Called when the player actually presses the sneak key, for toggle mode. */
    public void onSneakPressed() {
        if (!enabled() || !sneak.on()) return;
        // This flips only while both the module and the toggle are on. Unlatching releases the key
        // at once.
        sneakToggled = !sneakToggled;
        if (!sneakToggled) {
            class_310.method_1551().field_1690.field_1832.method_23481(false);
        }
    }

    @Override
    protected void onDisable() {
        // Do not leave the key latched down once the feature stops doing anything.
        if (sneakToggled) class_310.method_1551().field_1690.field_1832.method_23481(false);
        // The latch is cleared whether or not it was set, so re-enabling always starts unlatched.
        sneakToggled = false;
    }
}
