// Stand-in for the game's net.minecraft.client.DeltaTracker (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);

    DeltaTracker ONE = runsNormally -> 1.0F;
}
