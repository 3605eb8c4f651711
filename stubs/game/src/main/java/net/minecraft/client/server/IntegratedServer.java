// Stand-in for the game's net.minecraft.client.server.IntegratedServer (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.server;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.WorldData;

/** The server inside the client that runs a singleplayer world. */
public class IntegratedServer extends MinecraftServer {
    private final String worldName;
    private boolean published;

    public IntegratedServer(String worldName, GameProfile host) {
        super(true);
        this.worldName = worldName;
        admit(host);
    }

    public String worldName() { return worldName; }

    public WorldData getWorldData() { return () -> worldName; }

    @Override
    public boolean isPublished() { return published; }

    /** Opens the world to others on {@code port}. */
    public boolean publishServer(MultiplayerScope scope, GameType gameType, boolean allowCommands, int port) {
        if (published || port <= 0) return false;
        this.port = port;
        published = true;
        logInfo("Started serving on " + port + " (" + scope + ", " + gameType + ")");
        return true;
    }
}
