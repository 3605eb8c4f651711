// Stand-in for Fabric's net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.network.chat.Component;

public final class ClientReceiveMessageEvents {
    private ClientReceiveMessageEvents() {}

    /** A game (system) message has arrived; overlay is true for the action bar. */
    public static final Event<Game> GAME = EventFactory.createArrayBacked(Game.class, l -> (message, overlay) -> {
        for (Game g : l) g.onReceiveGameMessage(message, overlay);
    });

    @FunctionalInterface
    public interface Game {
        void onReceiveGameMessage(Component message, boolean overlay);
    }
}
