// Stand-in for Fabric's net.fabricmc.loader.api.Version (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.loader.api;

public interface Version {
    String getFriendlyString();
}
