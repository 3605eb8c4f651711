// Stand-in for the game's net.minecraft.world.level.biome.Biome (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Biome {
    public static final Identifier REGISTRY = Identifier.withDefaultNamespace("worldgen/biome");

    /** A biome holder keyed by its id, e.g. "plains" or "dark_forest". */
    public static Holder<Biome> named(String id) {
        return Holder.direct(ResourceKey.create(REGISTRY, Identifier.parse(id)), new Biome());
    }
}
