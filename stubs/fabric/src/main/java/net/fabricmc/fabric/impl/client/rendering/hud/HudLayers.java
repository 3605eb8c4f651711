// Stand-in for Fabric's net.fabricmc.fabric.impl.client.rendering.hud.HudLayers (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.fabric.impl.client.rendering.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.resources.Identifier;

/** The HUD's elements in draw order: the game's own, with the mods' attached among them. */
public final class HudLayers {
    private HudLayers() {}

    public record Layer(Identifier id, HudElement element) {}

    private static final List<Layer> LAYERS = new ArrayList<>();

    /** The loader lists the game's own elements first. */
    public static void addVanilla(Identifier id, HudElement element) { LAYERS.add(new Layer(id, element)); }

    public static void attach(Identifier anchor, Identifier id, HudElement element) {
        int i = indexOf(anchor);
        if (i < 0) throw new IllegalArgumentException("No HUD element " + anchor);
        LAYERS.add(i, new Layer(id, element));
    }

    public static void replace(Identifier id, Function<HudElement, HudElement> replacer) {
        int i = indexOf(id);
        if (i < 0) throw new IllegalArgumentException("No HUD element " + id);
        LAYERS.set(i, new Layer(id, replacer.apply(LAYERS.get(i).element())));
    }

    public static List<Layer> layers() { return LAYERS; }

    private static int indexOf(Identifier id) {
        for (int i = 0; i < LAYERS.size(); i++) if (LAYERS.get(i).id().equals(id)) return i;
        return -1;
    }
}
