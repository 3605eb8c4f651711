package cz.landetix.mod.module.impl;

import cz.landetix.mod.module.Category;
import cz.landetix.mod.setting.BoolSetting;
import cz.landetix.mod.setting.ModeSetting;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Items;

/**
 * Look around without turning your player. Hold or toggle the key; while active
 * the camera can switch to third person automatically.
 */
public class FreelookModule extends cz.landetix.mod.module.Module {

    public final ModeSetting mode = add(new ModeSetting("mode", "Key mode", 0, new String[]{"Hold", "Toggle"}));
    public final BoolSetting thirdPerson = add(new BoolSetting("third", "Switch to third person", true));

    /**
     * The yaw and pitch fields are seeded from player in start and are meant to be read while
     * active() is true.
     */
    private boolean active;
    public float yaw;
    public float pitch;
    private CameraType previous;

    public FreelookModule() {
        super("freelook", "Freelook", "Look around without turning your player (Left Alt).",
                Category.PVP, Items.ENDER_EYE, true);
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
        if (!enabled()) {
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
        Minecraft mc = Minecraft.getInstance();
        // Without player there are no angles to copy, so freelook stays inactive.
        if (mc.player == null) return;
        active = true;
        yaw = mc.player.getYRot();
        pitch = mc.player.getXRot();
        // previous is saved even when no switch happens, so stop always restores what was there.
        previous = mc.options.getCameraType();
        // The switch happens only from the perspective that the crosshair code treats as first
        // person.
        if (thirdPerson.on() && previous.isFirstPerson()) {
            mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        }
    }

    private void stop() {
        active = false;
        Minecraft mc = Minecraft.getInstance();
        // The saved perspective is cleared after restoring, so a second stop changes nothing.
        if (previous != null) mc.options.setCameraType(previous);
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
        pitch = Mth.clamp(pitch + (float) dy * 0.15f, -90f, 90f);
    }
}
