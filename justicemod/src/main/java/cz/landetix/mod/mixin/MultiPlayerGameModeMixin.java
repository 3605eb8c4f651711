/*
 * Runs at the head of attack, before the vanilla attack code, and passes only the target to
 * CombatTracker. The player argument is not used.
 */
package cz.landetix.mod.mixin;

import cz.landetix.mod.core.CombatTracker;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Reports the local player's attacks to the combat tracker. */
@Mixin(MultiPlayerGameMode.class)
public abstract class MultiPlayerGameModeMixin {
    @Inject(method = "attack", at = @At("HEAD"))
    private void justice$onAttack(Player player, Entity target, CallbackInfo ci) {
        // The injection is not cancellable, so the attack is never cancelled here after the
        // tracker is told.
        CombatTracker.onAttack(target);
    }
}
