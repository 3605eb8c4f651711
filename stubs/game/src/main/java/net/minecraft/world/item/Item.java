// Stand-in for the game's net.minecraft.world.item.Item (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.item;

public class Item {
    private final String name;
    private final int maxDamage;

    public Item(String name, int maxDamage) { this.name = name; this.maxDamage = maxDamage; }

    public String name() { return name; }
    public int maxDamage() { return maxDamage; }

    @Override
    public String toString() { return name; }
}
