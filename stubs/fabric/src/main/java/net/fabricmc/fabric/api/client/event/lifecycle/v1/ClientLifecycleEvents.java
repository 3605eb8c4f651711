// Stand-in for Fabric's net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.Minecraft;

public final class ClientLifecycleEvents {
    private ClientLifecycleEvents() {}

    /** While the client shuts down, after it stopped running. */
    public static final Event<ClientStopping> CLIENT_STOPPING = EventFactory.createArrayBacked(ClientStopping.class,
            l -> mc -> {
                for (ClientStopping s : l) s.onClientStopping(mc);
            });

    @FunctionalInterface
    public interface ClientStopping {
        void onClientStopping(Minecraft client);
    }
}
