// Stand-in for Fabric's net.fabricmc.fabric.mixin.OptionsMixin (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.fabric.mixin;

import net.fabricmc.fabric.impl.client.keymapping.KeyMappingRegistryImpl;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The mods' keys join the options' key array before the saved bindings are read. */
@Mixin(Options.class)
public abstract class OptionsMixin {
    @Shadow @Final @Mutable public KeyMapping[] keyMappings;

    @Inject(method = "load", at = @At("HEAD"))
    private void fabric$addModKeys(CallbackInfo ci) {
        keyMappings = KeyMappingRegistryImpl.process(keyMappings);
    }
}
