package cz.landetix.mod.mixin;

import com.mojang.authlib.GameProfile;

import cz.landetix.mod.social.Bridge;

import java.time.Duration;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.protocol.login.ServerboundHelloPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerLoginPacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Server half of the offline-guest flow on an integrated, authenticating server: when the
// bridge reports the joiner's name as an offline guest, log them in with the offline profile
// for that name. On anything short of a clean "yes" the normal authenticated login runs.
@Mixin(ServerLoginPacketListenerImpl.class)
public abstract class OfflineGuestMixin {
    @Shadow private MinecraftServer server;
    @Shadow String requestedUsername;
    @Shadow abstract void startClientVerification(GameProfile profile);

    @Inject(method = "handleHello", at = @At("HEAD"), cancellable = true)
    private void justice$offlineGuest(ServerboundHelloPacket packet, CallbackInfo ci) {
        String name = packet.name();
        // Only integrated servers that authenticate, and only while the bridge is reachable.
        // Everything else takes the vanilla path.
        if (!server.usesAuthentication() || server.isDedicatedServer() || !Bridge.available()) return;
        // Only plain Minecraft-style names are looked up; anything else goes the normal path.
        if (name == null || name.length() > 16 || !name.matches("[A-Za-z0-9_]+")) return;

        boolean go;
        try {
            // The name pattern above keeps the query free of characters needing escaping. Any
            // exception, including a timeout after 2 s, ends in the catch.
            go = Bridge.get("/world/offline-guest?name=" + name, Duration.ofSeconds(2)).get("offline").getAsBoolean();
        } catch (Exception e) {
            return; // fail open: the normal path decides
        }
        if (!go) return;

        // Set before verification, as vanilla's handleHello would.
        requestedUsername = name;
        // The offline profile's UUID is derived from "OfflinePlayer:" plus the name.
        startClientVerification(UUIDUtil.createOfflineProfile(name));
        // Cancelling skips the rest of vanilla's hello handling for this login.
        ci.cancel();
    }
}
