// Stand-in for the game's net.minecraft.world.level.LevelAccessor (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.level;

public interface LevelAccessor {
    /** World age in ticks. */
    long gameTime();

    default long getGameTime() { return gameTime(); }
}
