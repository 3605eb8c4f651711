// Stand-in for the game's net.minecraft.client.gui.screens.Overlay (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Renderable;

/** Drawn over everything else, e.g. while the game loads. */
public abstract class Overlay implements Renderable {
    public void tick() {}
}
