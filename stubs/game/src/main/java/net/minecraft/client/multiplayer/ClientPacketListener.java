// Stand-in for the game's net.minecraft.client.multiplayer.ClientPacketListener (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;

/** The connection to the server the player is on (the integrated one in singleplayer). */
public class ClientPacketListener {
    private final Minecraft minecraft;
    private final Map<UUID, PlayerInfo> players = new HashMap<>();
    private final List<String> sentChat = new ArrayList<>();

    public ClientPacketListener(Minecraft minecraft) { this.minecraft = minecraft; }

    public PlayerInfo getPlayerInfo(UUID id) { return players.get(id); }

    public void addPlayer(PlayerInfo info) { players.put(info.getProfile().id(), info); }

    public List<String> sentChat() { return sentChat; }

    /** A system message from the server: chat, or the action bar when {@code overlay}. */
    public void handleSystemChat(ClientboundSystemChatPacket packet) {
        if (packet.overlay()) minecraft.gui.hud.setOverlayMessage(packet.content());
        else minecraft.gui.hud.addChat(packet.content());
    }

    /** Sends a chat line; the server echoes it back to everyone, this client included. */
    public void sendChat(String message) {
        sentChat.add(message);
        String name = minecraft.player == null ? "?" : minecraft.player.getName().getString();
        minecraft.gui.hud.addChat(Component.literal("<" + name + "> " + message));
    }
}
