// Stand-in for the game's net.minecraft.client.OptionInstance (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client;

public class OptionInstance<T> {
    private final String key;
    private T value;

    public OptionInstance(String key, T value) { this.key = key; this.value = value; }

    public String key() { return key; }
    public T get() { return value; }
    public void set(T value) { this.value = value; }
}
