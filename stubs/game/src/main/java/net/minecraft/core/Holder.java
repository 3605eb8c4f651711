// Stand-in for the game's net.minecraft.core.Holder (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    static <T> Reference<T> direct(ResourceKey<T> key, T value) { return new Reference<>(key, value); }

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.ofNullable(key); }
    }
}
