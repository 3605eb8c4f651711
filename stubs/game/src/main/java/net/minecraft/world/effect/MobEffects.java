// Stand-in for the game's net.minecraft.world.effect.MobEffects (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

/**
 * Each effect is a direct holder with no registry key, unlike the game's registry reference
 * holders.
 */
public final class MobEffects {
    private MobEffects() {}

    public static final Map<String, Holder<MobEffect>> BY_NAME = new LinkedHashMap<>();

    public static final Holder<MobEffect> SPEED = reg("speed", "Speed");
    public static final Holder<MobEffect> STRENGTH = reg("strength", "Strength");
    public static final Holder<MobEffect> REGENERATION = reg("regeneration", "Regeneration");
    public static final Holder<MobEffect> FIRE_RESISTANCE = reg("fire_resistance", "Fire Resistance");
    public static final Holder<MobEffect> NIGHT_VISION = reg("night_vision", "Night Vision");
    public static final Holder<MobEffect> INVISIBILITY = reg("invisibility", "Invisibility");

    private static Holder<MobEffect> reg(String id, String name) {
        Holder<MobEffect> h = Holder.direct(null, new MobEffect(name));
        BY_NAME.put(id, h);
        return h;
    }
}
