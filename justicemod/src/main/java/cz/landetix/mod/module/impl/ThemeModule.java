/*
 * Holds the menu's look settings. Theme, accent colour, opacity and animations are public fields
 * that are read directly, while game-menu restyling, the menu background and the title logo sit
 * behind accessors.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.module.Category;
import cz.landetix.mod.setting.BoolSetting;
import cz.landetix.mod.setting.ColorSetting;
import cz.landetix.mod.setting.ModeSetting;
import cz.landetix.mod.setting.NumberSetting;

import net.minecraft.world.item.Items;

// Colours, transparency and theme of the menu.
public class ThemeModule extends cz.landetix.mod.module.Module {

    public final ModeSetting theme;
    public final ColorSetting accent;
    public final NumberSetting opacity;
    public final BoolSetting animations;

    /**
     * Field initialisers run before the constructor body, so these three settings are added before
     * theme, accent, opacity and animations.
     */
    private final BoolSetting restyleMenus = add(new BoolSetting("restyle_menus", "Restyle game menus", true));
    /**
     * The default index 4 selects the fifth entry.
     */
    private final ModeSetting menuBackground = add(new ModeSetting("menu_background", "Menu background", 4,
            new String[] {"Vanilla", "Clean", "Accent", "Black", "Glass"}));
    private final BoolSetting logo = add(new BoolSetting("title_logo", "Justice logo on title screen", true));

    public ThemeModule() {
        super("theme", "Menu look", "Theme, colour and transparency of this menu.",
                Category.LOOK, Items.AMETHYST_SHARD, true);
        theme = add(new ModeSetting("theme", "Theme", 0,
                new String[] {"Justice", "Glass", "Midnight", "OLED"}));
        accent = add(new ColorSetting("accent", "Colour (A = from launcher)", 0));
        opacity = add(new NumberSetting("opacity", "Opacity", 100, 50, 100, 5, " %"));
        animations = add(new BoolSetting("anim", "Animations", true));
    }

    /** Whether the game menus get the client's style. */
    public boolean restyleMenus() {
        return restyleMenus.on();
    }

    public boolean titleLogo() {
        return logo.on();
    }

    public int menuBackground() {
        // Returns the position in the list above, from 0 for the first entry to 4 for the last.
        return menuBackground.index();
    }

    @Override
    protected boolean vanillaExempt() {
        // Keeps the menu look usable while vanilla mode suspends the other modules.
        return true;
    }
}
