// Stand-in for Fabric's net.fabricmc.loader.api.metadata.ModMetadata (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

public interface ModMetadata {
    String getId();

    Version getVersion();
}
