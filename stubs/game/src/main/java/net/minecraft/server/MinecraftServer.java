// Stand-in for the game's net.minecraft.server.MinecraftServer (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

public abstract class MinecraftServer {
    private final List<GameProfile> players = new ArrayList<>();
    protected int port = -1;
    private final boolean onlineMode;

    protected MinecraftServer(boolean onlineMode) { this.onlineMode = onlineMode; }

    /** Players must be vouched for by the session service (online mode). */
    public boolean usesAuthentication() { return onlineMode; }

    public boolean isDedicatedServer() { return false; }

    public abstract boolean isPublished();

    public int getPort() { return port; }

    public List<GameProfile> getPlayers() { return players; }

    public void logInfo(String line) {
        System.out.println("[Server] " + line);
    }

    public void admit(GameProfile profile) {
        players.add(profile);
        logInfo(profile.name() + " (" + profile.id() + ") joined the game");
    }

    public enum MultiplayerScope { LOCAL, LAN }
}
