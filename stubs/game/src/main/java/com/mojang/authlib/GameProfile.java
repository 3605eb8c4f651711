// Stand-in for the game's com.mojang.authlib.GameProfile (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
    public UUID getId() { return id; }
    public String getName() { return name; }
}
