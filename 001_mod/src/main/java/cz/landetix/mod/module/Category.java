package cz.landetix.mod.module;

import net.minecraft.class_1792;
import net.minecraft.class_1802;

/** Module grouping, each with a label and an icon. */
public enum Category {
    HUD("PvP HUD", class_1802.field_8725),
    PVP("PvP", class_1802.field_8802),
    RECORDING("Recording", class_1802.field_8449),
    STREAMER("Streamer", class_1802.field_8643),
    LOOK("Look", class_1802.field_8892),
    PERFORMANCE("Performance", class_1802.field_8530);

    private final String label;
    private final class_1792 icon;

    /**
     * Each constant fixes its label and icon once, when the enum loads, and nothing reassigns them
     * afterwards.
     */
    Category(String label, class_1792 icon) {
        this.label = label;
        this.icon = icon;
    }

    public String label() { return label; }

    /** Icon shown next to the category. */
    public class_1792 icon() { return icon; }
}
