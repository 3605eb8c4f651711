// Stand-in for the game's net.minecraft.world.item.Items (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Items are plain objects kept in a map, not entries of the game's item registry, and each carries
 * only a name and a maximum damage.
 */
public final class Items {
    private Items() {}

    /** Every item below by its id, for the console's equip command. */
    public static final Map<String, Item> BY_NAME = new LinkedHashMap<>();

    public static final Item AIR = reg("air", 0);
    public static final Item AMETHYST_SHARD = reg("amethyst_shard", 0);
    public static final Item ARMOR_STAND = reg("armor_stand", 0);
    public static final Item BELL = reg("bell", 0);
    public static final Item BLAZE_POWDER = reg("blaze_powder", 0);
    public static final Item BRUSH = reg("brush", 64);
    public static final Item CAMPFIRE = reg("campfire", 0);
    public static final Item CLOCK = reg("clock", 0);
    public static final Item COMPASS = reg("compass", 0);
    public static final Item DAYLIGHT_DETECTOR = reg("daylight_detector", 0);
    public static final Item DIAMOND_BOOTS = reg("diamond_boots", 429);
    public static final Item DIAMOND_CHESTPLATE = reg("diamond_chestplate", 528);
    public static final Item DIAMOND_HELMET = reg("diamond_helmet", 363);
    public static final Item DIAMOND_LEGGINGS = reg("diamond_leggings", 495);
    public static final Item DIAMOND_SWORD = reg("diamond_sword", 1561);
    public static final Item ENDER_EYE = reg("ender_eye", 0);
    public static final Item ENDER_PEARL = reg("ender_pearl", 0);
    public static final Item GLOWSTONE = reg("glowstone", 0);
    public static final Item GOLDEN_APPLE = reg("golden_apple", 0);
    public static final Item GRASS_BLOCK = reg("grass_block", 0);
    public static final Item HAY_BLOCK = reg("hay_block", 0);
    public static final Item IRON_SWORD = reg("iron_sword", 250);
    public static final Item JUKEBOX = reg("jukebox", 0);
    public static final Item LEATHER = reg("leather", 0);
    public static final Item NETHER_STAR = reg("nether_star", 0);
    public static final Item NOTE_BLOCK = reg("note_block", 0);
    public static final Item PAINTING = reg("painting", 0);
    public static final Item PAPER = reg("paper", 0);
    public static final Item PLAYER_HEAD = reg("player_head", 0);
    public static final Item POTION = reg("potion", 0);
    public static final Item RECOVERY_COMPASS = reg("recovery_compass", 0);
    public static final Item REDSTONE = reg("redstone", 0);
    public static final Item REDSTONE_TORCH = reg("redstone_torch", 0);
    public static final Item SPYGLASS = reg("spyglass", 0);
    public static final Item STICK = reg("stick", 0);
    public static final Item SUGAR = reg("sugar", 0);
    public static final Item TARGET = reg("target", 0);
    public static final Item TRIPWIRE_HOOK = reg("tripwire_hook", 0);
    public static final Item WATER_BUCKET = reg("water_bucket", 0);

    private static Item reg(String name, int maxDamage) {
        Item item = new Item(name, maxDamage);
        BY_NAME.put(name, item);
        return item;
    }
}
