// Stand-in for Fabric's net.fabricmc.fabric.api.client.screen.v1.ScreenEvents (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.fabric.impl.client.screen.ScreenExtensions;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenEvents {
    private ScreenEvents() {}

    /** After any screen has been initialised (built its widgets). */
    public static final Event<AfterInit> AFTER_INIT = EventFactory.createArrayBacked(AfterInit.class,
            l -> (client, screen, w, h) -> {
                for (AfterInit a : l) a.afterInit(client, screen, w, h);
            });

    /** After this screen has drawn itself; the listeners are dropped when the screen initialises again. */
    public static Event<AfterExtract> afterExtract(Screen screen) { return ScreenExtensions.of(screen).afterExtract; }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface AfterExtract {
        void afterExtract(Screen screen, GuiGraphicsExtractor g, int mouseX, int mouseY, float tickDelta);
    }
}
