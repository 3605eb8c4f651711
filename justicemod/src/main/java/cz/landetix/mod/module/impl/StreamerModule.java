/*
 * Streamer-mode module with two public boolean settings, both on by default, for hiding
 * coordinates and blocking the F3 screen.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.core.LauncherConfig;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.setting.BoolSetting;

import net.minecraft.world.item.Items;

/** Streamer mode: hides our position display and the F3 screen. */
public class StreamerModule extends cz.landetix.mod.module.Module {

    public final BoolSetting hideCoords;
    public final BoolSetting hideF3;

    public StreamerModule() {
        // The last argument comes from the launcher config's streamer value, where other modules
        // pass a fixed boolean.
        super("streamer", "Streamer mode", "Hides coordinates and F3 so nothing leaks on stream.",
                Category.STREAMER, Items.ENDER_PEARL, LauncherConfig.get().streamer);
        hideCoords = add(new BoolSetting("coords", "Hide coordinates", true));
        hideF3 = add(new BoolSetting("f3", "Block the F3 screen", true));
    }
}
