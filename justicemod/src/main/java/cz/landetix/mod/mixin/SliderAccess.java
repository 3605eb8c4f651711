package cz.landetix.mod.mixin;

import net.minecraft.client.gui.components.AbstractSliderButton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

// Exposes a slider widget's private value field.
@Mixin(AbstractSliderButton.class)
public interface SliderAccess {
    /**
     * Reads the slider's private position, which vanilla keeps between 0 and 1.
     */
    @Accessor("value")
    double justice$value();
}
