// Stand-in for the game's net.minecraft.client.gui.components.debug.DebugScreenEntries (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.components.debug;

import net.minecraft.resources.Identifier;

public final class DebugScreenEntries {
    private DebugScreenEntries() {}

    public static final Identifier ENTITY_HITBOXES = Identifier.withDefaultNamespace("entity_hitboxes");
}
