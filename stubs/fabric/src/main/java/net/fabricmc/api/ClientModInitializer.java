// Stand-in for Fabric's net.fabricmc.api.ClientModInitializer (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.api;

/** A mod's client entrypoint, named under "entrypoints.client" in its fabric.mod.json. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
