package cz.landetix.mod.module.impl;

import cz.landetix.mod.module.Category;
import cz.landetix.mod.setting.BoolSetting;
import cz.landetix.mod.setting.ModeSetting;

import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_5498;

/**
 * Look around without turning your player. Hold or toggle the key; while active
 * the camera can switch to third person automatically.
 */
public class FreelookModule extends cz.landetix.mod.module.Module {

    public final ModeSetting mode = add(new ModeSetting("mode", "Key mode", 0, new String[]{"Hold", "Toggle"}));
    public final BoolSetting thirdPerson = add(new BoolSetting("third", "Switch to third person", true));

    /**
     * The yaw and pitch fields are seeded from field_1724 in start and are meant to be read while
     * active() is true.
     */
    private boolean active;
    public float yaw;
    public float pitch;
    private class_5498 previous;

    public FreelookModule() {
        super("freelook", "Freelook", "Look around without turning your player (Left Alt).",
                Category.PVP, class_1802.field_8449, true);
    }

    /** True while freelook is holding the camera angle. */
    public boolean active() {
        // enabled() is checked as well, so a leftover active flag never holds the camera once the
        // module is off.
        return active && enabled();
    }

    /** Drive activation from the key. */
    public void onKey(boolean down, boolean pressedThisTick) {
        // If the module is disabled mid-hold, the next key event restores the perspective.
        if (enabled() == false) {
            if (active) stop();
            return;
        }
        // Hold mode follows the key's level. Toggle mode flips only on the press edge, so a held
        // key does not toggle again.
        if (mode.index() == 0) {
            if (down && !active) start();
            else if (!down && active) stop();
        } else if (pressedThisTick) {
            if (active) stop();
            else start();
        }
    }

    private void start() {
        class_310 mc = class_310.method_1551();
        // Without field_1724 there are no angles to copy, so freelook stays inactive.
        if (mc.field_1724 == null) return;
        active = true;
        yaw = mc.field_1724.method_36454();
        pitch = mc.field_1724.method_36455();
        // previous is saved even when no switch happens, so stop always restores what was there.
        previous = mc.field_1690.method_31044();
        // The switch happens only from the perspective that the crosshair code treats as first
        // person.
        if (thirdPerson.on() && previous.method_31034()) {
            mc.field_1690.method_31043(class_5498.field_26665);
        }
    }

    private void stop() {
        active = false;
        class_310 mc = class_310.method_1551();
        // The saved perspective is cleared after restoring, so a second stop changes nothing.
        if (previous != null) mc.field_1690.method_31043(previous);
        previous = null;
    }

    @Override
    protected void onDisable() {
        if (active) stop();
    }

    /** Turn the free camera from mouse movement. */
    public void turn(double dx, double dy) {
        // Each unit of mouse movement turns the camera by 0.15. Pitch is clamped to [-90, 90]; yaw
        // is left unbounded.
        yaw += (float) dx * 0.15f;
        pitch = class_3532.method_15363(pitch + (float) dy * 0.15f, -90f, 90f);
    }
}
