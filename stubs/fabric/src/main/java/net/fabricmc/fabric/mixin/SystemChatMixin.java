// Stand-in for Fabric's net.fabricmc.fabric.mixin.SystemChatMixin (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.fabric.mixin;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** A game message from the server. */
@Mixin(ClientPacketListener.class)
public abstract class SystemChatMixin {
    @Inject(method = "handleSystemChat", at = @At("HEAD"))
    private void fabric$game(ClientboundSystemChatPacket packet, CallbackInfo ci) {
        ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(packet.content(), packet.overlay());
    }
}
