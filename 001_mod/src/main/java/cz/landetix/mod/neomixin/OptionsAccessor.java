package cz.landetix.mod.neomixin;

import net.minecraft.class_304;
import net.minecraft.class_315;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Expose Options.keyMappings so the array can be replaced.
 *  @Mutable strips the final modifier. */
@Mixin(class_315.class)
public interface OptionsAccessor {

    @Mutable
    @Accessor("field_1839") void justice$setKeyMappings(class_304[] arr);
}
