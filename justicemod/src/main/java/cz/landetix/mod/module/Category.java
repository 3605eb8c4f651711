package cz.landetix.mod.module;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Module grouping, each with a label and an icon. */
public enum Category {
    HUD("PvP HUD", Items.REDSTONE),
    PVP("PvP", Items.DIAMOND_SWORD),
    RECORDING("Recording", Items.ENDER_EYE),
    STREAMER("Streamer", Items.NOTE_BLOCK),
    LOOK("Look", Items.PAINTING),
    PERFORMANCE("Performance", Items.REDSTONE_TORCH);

    private final String label;
    private final Item icon;

    /**
     * Each constant fixes its label and icon once, when the enum loads, and nothing reassigns them
     * afterwards.
     */
    Category(String label, Item icon) {
        this.label = label;
        this.icon = icon;
    }

    public String label() { return label; }

    /** Icon shown next to the category. */
    public Item icon() { return icon; }
}
