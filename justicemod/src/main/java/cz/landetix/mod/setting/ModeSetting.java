/*
 * Stores a choice as an index into a fixed label array, wrapping cycled and loaded indices into
 * range.
 */
package cz.landetix.mod.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** One of a fixed list of options (index). */
public class ModeSetting extends Setting<Integer> {

    private final String[] options;

    public ModeSetting(String id, String name, int def, String[] options) { super(id, name, def); this.options = options; }

    public int index() { return value; }
    public String label() { return options[value]; }
    /** Cycle forward (+1) / backward (-1). */
    public void cycle(int dir) { value = Math.floorMod(value + dir, options.length); }

    @Override public JsonElement save() { return new JsonPrimitive(value); }

    /**
     * floorMod keeps any stored int in range: with 3 options, a loaded 5 becomes 2 and -1 becomes
     * 2.
     */
    @Override public void load(JsonElement e) { value = Math.floorMod(e.getAsInt(), options.length); }
}
