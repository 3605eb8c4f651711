/*
 * Forwards each handled system chat packet to Hooks.gameMessage as plain text plus its overlay
 * flag.
 */
package cz.landetix.mod.neomixin;

import cz.landetix.mod.core.Hooks;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Expose server game messages to modules. */
@Mixin(ClientPacketListener.class)
public abstract class SystemChatMixin {

    @Inject(method = "handleSystemChat", at = @At("RETURN"))
    private void justice$message(ClientboundSystemChatPacket packet, CallbackInfo ci) {
        // getString flattens the component to plain text, dropping styling; overlay tells
        // action-bar messages apart from chat lines.
        Hooks.gameMessage(packet.content().getString(), packet.overlay());
    }
}
