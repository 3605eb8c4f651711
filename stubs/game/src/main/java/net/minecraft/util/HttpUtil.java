// Stand-in for the game's net.minecraft.util.HttpUtil (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.util;

import java.net.ServerSocket;

public final class HttpUtil {
    private HttpUtil() {}

    /** A free local port, as the operating system hands one out. */
    public static int getAvailablePort() {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        } catch (Exception e) {
            return 25564;
        }
    }
}
