package cz.landetix.mod.mixin;

import cz.landetix.mod.core.CombatTracker;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Reports the local player's attacks to the combat tracker. */
@Mixin(class_636.class)
public abstract class MultiPlayerGameModeMixin {
    /**
     * Runs at HEAD, before the vanilla attack code. The player argument is not used.
     */
    @Inject(method = "method_2918", at = @At("HEAD"))
    private void justice$onAttack(class_1657 player, class_1297 target, CallbackInfo ci) {
        CombatTracker.onAttack(target);
    }
}
