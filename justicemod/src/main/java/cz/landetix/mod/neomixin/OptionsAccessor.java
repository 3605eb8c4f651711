package cz.landetix.mod.neomixin;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Expose Options.keyMappings so the array can be replaced.
 *  @Mutable strips the final modifier. */
@Mixin(Options.class)
public interface OptionsAccessor {

    @Mutable
    @Accessor("keyMappings") void justice$setKeyMappings(KeyMapping[] arr);
}
