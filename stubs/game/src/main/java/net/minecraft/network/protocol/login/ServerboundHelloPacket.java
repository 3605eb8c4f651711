// Stand-in for the game's net.minecraft.network.protocol.login.ServerboundHelloPacket (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.network.protocol.login;

import java.util.UUID;

public record ServerboundHelloPacket(String name, UUID profileId) {}
