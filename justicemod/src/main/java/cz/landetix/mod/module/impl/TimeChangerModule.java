package cz.landetix.mod.module.impl;

import cz.landetix.mod.module.Category;
import cz.landetix.mod.setting.NumberSetting;

import net.minecraft.world.item.Items;

// The time of day for the client alone.
public class TimeChangerModule extends cz.landetix.mod.module.Module {

    public final NumberSetting hour;

    public TimeChangerModule() {
        super("time", "Time changer", "Your own time of day \u2014 a sunset for every shot.",
                Category.RECORDING, Items.DAYLIGHT_DETECTOR, false);
        hour = add(new NumberSetting("hour", "Hour", 18, 0, 23.5, 0.5, " h"));
    }

    // The day's length is 24000 ticks, zero begins at 6 a.m
    public long dayTime(long real) {
        // Hour 18 gives 12000. Hour 0 gives -6000, which wraps to 18000. Half hours add 500.
        long ticks = Math.round((hour.get().doubleValue() - 6.0) * 1000.0) % 24000;
        if (ticks < 0) {
            ticks += 24000;
        }
        // Keeps the day count of the real time and replaces only the time within the day. floorMod
        // also handles a negative real time.
        return real - Math.floorMod(real, 24000L) + ticks;
    }
}
