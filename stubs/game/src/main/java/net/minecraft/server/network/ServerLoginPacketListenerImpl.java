// Stand-in for the game's net.minecraft.server.network.ServerLoginPacketListenerImpl (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.server.network;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.protocol.login.ServerboundHelloPacket;
import net.minecraft.server.MinecraftServer;

/** A player logging in to the server. */
public class ServerLoginPacketListenerImpl {
    private MinecraftServer server;
    String requestedUsername;
    private String disconnectReason;

    public ServerLoginPacketListenerImpl(MinecraftServer server) { this.server = server; }

    /**
     * On an online-mode server the session service must vouch for the player; it has no record of a
     * player who is not signed in, so such a player is turned away. An offline server lets the name in.
     */
    public void handleHello(ServerboundHelloPacket packet) {
        requestedUsername = packet.name();
        if (!server.usesAuthentication()) {
            startClientVerification(UUIDUtil.createOfflineProfile(requestedUsername));
            return;
        }
        disconnect("Failed to verify username!");
    }

    void startClientVerification(GameProfile profile) { server.admit(profile); }

    private void disconnect(String reason) {
        disconnectReason = reason;
        server.logInfo("Disconnecting " + requestedUsername + ": " + reason);
    }

    public String disconnectReason() { return disconnectReason; }
}
