package cz.landetix.mod.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import cz.landetix.mod.core.Colors;

/** A color from a small palette, stored by palette index; the first entry (id 0)
 *  follows the client accent. */
public class ColorSetting extends Setting<Integer> {

    /**
     * Entry 0 is never read by color(), which returns the accent for index 0 instead.
     */
    public static final int[] PALETTE = {
        0, 0xFFFFFFFF, 0xFFE11D38, 0xFFF97316, 0xFFEAB308, 0xFF22C55E,
        0xFF06B6D4, 0xFF3B82F6, 0xFF8B5CF6, 0xFFEC4899, 0xFF111111
    };

    public ColorSetting(String id, String name, int defIndex) { super(id, name, defIndex); }

    /** 0 = accent. */
    public int color() { return value == 0 ? Colors.accent() : PALETTE[value]; }
    /**
     * Wraps both ways: cycle(-1) from 0 gives floorMod(-1, 11) = 10, the last entry.
     */
    public void cycle(int dir) { value = Math.floorMod(value + dir, PALETTE.length); }

    @Override public JsonElement save() { return new JsonPrimitive(value); }

    /**
     * Out-of-range saved indices wrap too, e.g. 13 loads as 2.
     */
    @Override public void load(JsonElement e) { value = Math.floorMod(e.getAsInt(), PALETTE.length); }
}
