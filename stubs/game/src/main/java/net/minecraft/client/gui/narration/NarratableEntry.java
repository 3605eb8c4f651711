// Stand-in for the game's net.minecraft.client.gui.narration.NarratableEntry (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.narration;

/** Something a screen reader can describe; the stand-in reads nothing aloud. */
public interface NarratableEntry {}
