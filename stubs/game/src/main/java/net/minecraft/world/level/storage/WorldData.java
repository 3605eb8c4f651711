// Stand-in for the game's net.minecraft.world.level.storage.WorldData (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.level.storage;

/** The saved world's settings; here only its name. */
public interface WorldData {
    String getLevelName();
}
