// Stand-in for the game's net.minecraft.world.entity.LivingEntity (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Unlike the game, damage ignores armor and source, a new effect replaces one of the same kind
 * outright instead of merging with it, and no item is ever in use.
 */
public class LivingEntity extends Entity {
    public int hurtTime;
    public int deathTime;
    private float health;
    private final float maxHealth;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private boolean usingItem;

    public LivingEntity(String type, Level level, float width, float height, float maxHealth) {
        super(type, level, width, height);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, maxHealth)); }
    public boolean isDeadOrDying() { return health <= 0; }

    /** Takes damage: the hurt animation starts at 10 ticks, and no more damage lands while it runs. */
    public boolean hurt(float amount) {
        if (isDeadOrDying() || hurtTime > 0) return false;
        setHealth(health - amount);
        hurtTime = 10;
        return true;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public boolean isUsingItem() { return usingItem; }

    public Collection<MobEffectInstance> getActiveEffects() { return effects; }

    public void addEffect(MobEffectInstance effect) {
        effects.removeIf(e -> e.getEffect() == effect.getEffect());
        effects.add(effect);
    }

    @Override
    public void tick() {
        super.tick();
        if (hurtTime > 0) hurtTime--;
        if (isDeadOrDying() && ++deathTime == 20 && !(this instanceof net.minecraft.world.entity.player.Player)) {
            remove(RemovalReason.KILLED);
        }
        effects.removeIf(e -> !e.tick());
    }
}
