package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.setting.BoolSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.world.item.Items;

/**
 * Smooth, even camera while recording - the game's smooth camera option, switched on as a
 * module, and optionally taking the HUD off screen as well.
 */
public class CinematicModule extends cz.landetix.mod.module.Module {

    /** Take the whole HUD off, as F1 would. */
    private final BoolSetting hideHud = add(new BoolSetting("hidehud", "Also hide the HUD (F1)", false));

    private boolean prevSmooth;
    private boolean prevHide;

    public CinematicModule() {
        super("cinematic", "Cinematic camera",
                "Smooth camera movement for shots (K key).",
                Category.RECORDING, Items.RECOVERY_COMPASS, false);
    }

    @Override
    protected void onEnable() {
        Options o = Minecraft.getInstance().options;
        // Without an options object, nothing is saved or changed.
        if (o == null) return;
        // Prior values are saved here so onDisable restores the user's own state rather than
        // forcing it off.
        prevSmooth = o.smoothCamera;
        prevHide = Platform.hudHidden();

        o.smoothCamera = true;
        if (hideHud.on()) Platform.setHudHidden(true);
    }

    @Override
    protected void onDisable() {
        Options o = Minecraft.getInstance().options;
        if (o == null) return;
        o.smoothCamera = prevSmooth;
        // The HUD state is restored only under the same hideHud condition that onEnable used to
        // change it.
        if (hideHud.on()) Platform.setHudHidden(prevHide);
    }

    @Override
    public void tick() {
        // Keep it on even if something else flipped the setting underneath us.
        Minecraft.getInstance().options.smoothCamera = true;
    }
}
