// Stand-in for the game's net.minecraft.world.entity.player.Player (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile profile;

    public Player(Level level, GameProfile profile) {
        super("player", level, 0.6F, 1.8F, 20F);
        this.profile = profile;
        this.uuid = profile.id();
    }

    public GameProfile getGameProfile() { return profile; }

    /** The arm swing of an attack; swings are counted. */
    public void swing() { swings++; }

    public int swings;
    public int experienceLevel;

    @Override
    public Component getName() { return Component.literal(profile.name()); }
}
