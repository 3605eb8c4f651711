// Stand-in for the game's net.minecraft.world.entity.player.PlayerSkin (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.entity.player;

import net.minecraft.core.ClientAsset;

public record PlayerSkin(ClientAsset.Texture body, ClientAsset.Texture cape, ClientAsset.Texture elytra,
        PlayerModelType model, boolean secure) {}
