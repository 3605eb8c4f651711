/*
 * Builds one to three text rows: block coordinates, then an optional facing line and an optional
 * biome line. The streamer option replaces everything with a single "Coordinates hidden" row, and
 * with no player fixed sample rows are returned. Width and height are measured from those same
 * rows, and the draw step stacks them 10 px apart inside the backdrop.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;
import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.setting.BoolSetting;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;

/** Player coordinates, facing direction and current biome. */
public class CoordsModule extends HudModule {

    private final BoolSetting direction = add(new BoolSetting("direction", "Direction", true));
    private final BoolSetting biome = add(new BoolSetting("biome", "Biome", false));

    public CoordsModule() {
        super("coords", "Coordinates", "XYZ, facing and biome.",
                Category.HUD, Items.COMPASS, false, 0.8f, 0.22f);
    }

    private String[] lines(boolean preview) {
        LocalPlayer p = Minecraft.getInstance().player;
        // This check runs before the player check, so the editor preview also shows only the
        // hidden line while the streamer option is active.
        if (ModuleManager.streamerHidesCoords()) {
            return new String[]{"Coordinates hidden"};
        }
        if (p == null) {
            return new String[]{"X 128  Y 64  Z -256", "North (-Z)"};
        }

        String xyz = "X " + p.getBlockX() + "  Y " + p.getBlockY() + "  Z " + p.getBlockZ();
        // The array is sized to exactly the rows that will be filled; with both toggles on it
        // holds 3.
        int rows = 1 + (direction.on() ? 1 : 0) + (biome.on() ? 1 : 0);
        String[] out = new String[rows];
        int i = 0;
        out[i++] = xyz;
        if (direction.on()) out[i++] = dir(p.getDirection().getName());
        if (biome.on()) {
            Optional<ResourceKey<Biome>> key = p.level().getBiome(p.blockPosition()).unwrapKey();
            // Underscores in the key path become spaces, so "dark_forest" reads "dark forest"; a
            // biome holder without a key shows "?".
            out[i] = key.map(k -> Platform.keyPath(k).replace('_', ' ')).orElse("?");
        }
        return out;
    }

    /**
     * The four compass names gain their axis sign; any other name is returned as it stands.
     */
    private static String dir(String d) {
        return switch (d) {
            case "north" -> "North (-Z)";
            case "south" -> "South (+Z)";
            case "east" -> "East (+X)";
            case "west" -> "West (-X)";
            default -> d;
        };
    }

    @Override
    public int width() {
        int w = 0;
        for (String s : lines(true)) w = Math.max(w, lineWidth(s));
        // 90 px is the minimum width, even for a short single row.
        return Math.max(w, 90);
    }

    @Override
    public int height() {
        // Each row takes 10 px plus 6 px of padding, so 3 rows give 36 px.
        return lines(true).length * 10 + 6;
    }

    @Override
    public void draw(Draw g, boolean preview) {
        String[] texts = lines(preview);
        box(g, width(), height());
        for (int i = 0; i < texts.length; i++) {
            g.text(texts[i], 4, 4 + i * 10, textColor(), true);
        }
    }
}
