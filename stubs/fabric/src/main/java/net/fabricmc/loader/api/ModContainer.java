// Stand-in for Fabric's net.fabricmc.loader.api.ModContainer (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

public interface ModContainer {
    ModMetadata getMetadata();
}
