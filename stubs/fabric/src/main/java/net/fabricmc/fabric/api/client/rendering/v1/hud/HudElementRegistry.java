// Stand-in for Fabric's net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.function.Function;

import net.fabricmc.fabric.impl.client.rendering.hud.HudLayers;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private HudElementRegistry() {}

    /** Draws {@code element} just before the element {@code before}. */
    public static void attachElementBefore(Identifier before, Identifier id, HudElement element) {
        HudLayers.attach(before, id, element);
    }

    /** Swaps an element for what {@code replacer} makes of it. */
    public static void replaceElement(Identifier id, Function<HudElement, HudElement> replacer) {
        HudLayers.replace(id, replacer);
    }
}
