// Stand-in for the game's net.minecraft.client.multiplayer.resolver.ServerAddress (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.multiplayer.resolver;

public record ServerAddress(String host, int port) {
    /** "host" or "host:port"; the default port is 25565. */
    public static ServerAddress parseString(String address) {
        int i = address.lastIndexOf(':');
        if (i > 0 && address.indexOf(':') == i) {
            try {
                return new ServerAddress(address.substring(0, i), Integer.parseInt(address.substring(i + 1)));
            } catch (NumberFormatException ignored) {
                // not a port: the whole string is the host
            }
        }
        return new ServerAddress(address, 25565);
    }

    public int getPort() { return port; }

    @Override
    public String toString() { return host + ":" + port; }
}
