// Stand-in for the game's net.minecraft.client.gui.components.debug.DebugScreenEntryStatus (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.components.debug;

public enum DebugScreenEntryStatus {
    ALWAYS_ON, IN_OVERLAY, NEVER
}
