package cz.landetix.mod.neomixin;

import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Invoke the protected Screen#addRenderableWidget (method_37063). */
@Mixin(class_437.class)
public interface ScreenAccessor {

    /**
     * A widget must implement all three of class_364, class_4068 and class_6379 to be accepted.
     */
    @Invoker("method_37063")
    <T extends class_364 & class_4068 & class_6379> T justice$addRenderableWidget(T widget);
}
