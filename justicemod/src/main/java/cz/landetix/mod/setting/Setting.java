package cz.landetix.mod.setting;

import com.google.gson.JsonElement;

/**
 * A typed, persistable module setting. {@link #id} is the stable key used in the
 * settings file; {@link #name} is the human label shown on the row.
 */
public abstract class Setting<T> {

    public final String id;
    private final String name;
    protected T value;
    public final T def;

    /**
     * def keeps the constructor default; set() changes only value, never def.
     */
    protected Setting(String id, String name, T def) { this.id = id; this.name = name; this.value = def; this.def = def; }

    public String name() { return name; }
    public T get() { return value; }
    public void set(T v) { this.value = v; }

    public abstract JsonElement save();
    public abstract void load(JsonElement e);
}
