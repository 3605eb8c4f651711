// Stand-in for the game's net.minecraft.core.UUIDUtil (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.core;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class UUIDUtil {
    private UUIDUtil() {}

    public static UUID createOfflinePlayerUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public static GameProfile createOfflineProfile(String name) {
        return new GameProfile(createOfflinePlayerUUID(name), name);
    }
}
