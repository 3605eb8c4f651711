// Stand-in for the game's net.minecraft.client.multiplayer.MultiPlayerGameMode (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    private GameType gameType = GameType.SURVIVAL;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    public GameType getPlayerMode() { return gameType; }

    /** A swing at an entity: a living target takes the held weapon's damage. */
    public void attack(Player player, Entity target) {
        player.swing();
        if (target instanceof LivingEntity living) {
            var held = player.getMainHandItem().getItem();
            living.hurt(held == Items.DIAMOND_SWORD ? 7F : held == Items.IRON_SWORD ? 6F : 1F);
        }
    }
}
