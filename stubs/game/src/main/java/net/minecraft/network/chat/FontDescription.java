// Stand-in for the game's net.minecraft.network.chat.FontDescription (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.network.chat;

import net.minecraft.resources.Identifier;

public interface FontDescription {
    FontDescription DEFAULT = new Resource(Identifier.withDefaultNamespace("default"));

    record Resource(Identifier id) implements FontDescription {}
}
