// Stand-in for the game's net.minecraft.client.InactivityFpsLimit (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client;

public enum InactivityFpsLimit {
    MINIMIZED, AFK
}
