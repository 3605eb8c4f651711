package cz.landetix.mod.module.impl;

import cz.landetix.mod.module.Category;
import cz.landetix.mod.setting.ModeSetting;

import net.minecraft.world.item.Items;

/** Local weather, shown only on your screen. */
public class WeatherModule extends cz.landetix.mod.module.Module {

    public final ModeSetting weather;

    public WeatherModule() {
        super("weather", "Weather changer", "Clear, rain or thunder \u2014 only on your screen.",
                Category.RECORDING, Items.WATER_BUCKET, false);
        weather = add(new ModeSetting("mode", "Weather", 0,
                new String[] {"Clear", "Rain", "Thunder"}));
    }

    // How much of rain and thunder is visible for the chosen weather
    public float rain() {
        // Thunder mode also returns full rain.
        return weather.index() == 0 ? 0f : 1f;
    }

    public float thunder() {
        return weather.index() == 2 ? 1f : 0f;
    }
}
