// Stand-in for the game's net.minecraft.client.ClientClockManager (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client;

/** The world clock as the client sees it: total ticks of day time. */
public class ClientClockManager {
    private long totalTicks;

    public long getTotalTicks() { return totalTicks; }
    public void setTotalTicks(long ticks) { totalTicks = ticks; }
    public void tick() { totalTicks++; }
}
