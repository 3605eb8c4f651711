// Stand-in for the game's net.minecraft.resources.ResourceKey (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier registry, Identifier identifier) {
    public static <T> ResourceKey<T> create(Identifier registry, Identifier id) {
        return new ResourceKey<>(registry, id);
    }
}
