// Stand-in for the game's net.minecraft.world.entity.EquipmentSlot (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
