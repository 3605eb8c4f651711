/*
 * Hooks.init runs before any callback is registered and HudHooks.register attaches the HUD layers,
 * then each Fabric client event forwards into a static Hooks method: end of tick, incoming game
 * messages, client shutdown and screen initialisation.
 */
package cz.landetix.mod;

import cz.landetix.mod.compat.HudHooks;
import cz.landetix.mod.core.Hooks;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

/** Client entry point: wires the client events into Hooks and registers the HUD. */
public class JusticeMod implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        Hooks.init();
        HudHooks.register();
        ClientTickEvents.END_CLIENT_TICK.register(Hooks::clientTick);
        // The message is flattened with getString, so Hooks gets plain text without styling; the
        // overlay flag is passed on unchanged.
        ClientReceiveMessageEvents.GAME.register((msg, overlay) ->
                Hooks.gameMessage(msg.getString(), overlay));
        ClientLifecycleEvents.CLIENT_STOPPING.register(mc -> Hooks.stopping());
        // Only the screen and its scaled width reach Hooks; the height argument is dropped.
        ScreenEvents.AFTER_INIT.register((client, screen, sw, sh) ->
                Hooks.screenInit(screen, sw));
    }
}
