// Stand-in for the game's net.minecraft.network.protocol.game.ClientboundSystemChatPacket (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public record ClientboundSystemChatPacket(Component content, boolean overlay) {}
