/*
 * Holds a boolean setting value: on reads it, toggle flips it, and save and load keep it as a JSON
 * boolean.
 */
package cz.landetix.mod.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** An on/off switch. */
public class BoolSetting extends Setting<Boolean> {

    public BoolSetting(String id, String name, boolean def) { super(id, name, def); }

    public boolean on() { return value; }
    public void toggle() { value = !value; }

    @Override public JsonElement save() { return new JsonPrimitive(value); }
    /**
     * Unlike NumberSetting.load, this stores the read value directly rather than through set.
     */
    @Override public void load(JsonElement e) { value = e.getAsBoolean(); }
}
