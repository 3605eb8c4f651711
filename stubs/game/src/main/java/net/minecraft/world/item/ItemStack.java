// Stand-in for the game's net.minecraft.world.item.ItemStack (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.item;

/**
 * Max damage comes from the item alone; the game reads it from the stack's data components.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public Item getItem() { return item; }
    public boolean isEmpty() { return item == Items.AIR || count <= 0; }
    public int getCount() { return count; }
    public boolean isDamageableItem() { return item.maxDamage() > 0; }
    public int getMaxDamage() { return item.maxDamage(); }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int damage) { this.damage = Math.max(0, Math.min(damage, item.maxDamage())); }

    @Override
    public String toString() { return isEmpty() ? "empty" : count + " " + item; }
}
