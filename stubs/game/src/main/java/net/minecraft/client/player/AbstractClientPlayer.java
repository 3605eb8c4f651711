// Stand-in for the game's net.minecraft.client.player.AbstractClientPlayer (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.level.Level;

public class AbstractClientPlayer extends Player {
    private static final PlayerSkin DEFAULT = new PlayerSkin(
            new ClientAsset.ResourceTexture(Identifier.withDefaultNamespace("entity/player/wide/steve")),
            null, null, PlayerModelType.WIDE, true);

    public AbstractClientPlayer(Level level, GameProfile profile) { super(level, profile); }

    /** The textures the player is drawn with: the default skin, with no cape. */
    public PlayerSkin getSkin() { return DEFAULT; }
}
