package cz.landetix.mod.mixin;

import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;

import org.spongepowered.asm.mixin.Mixin;

// Empty mixin: applies no changes to SectionRenderDispatcher.
@Mixin(SectionRenderDispatcher.class)
public abstract class SectionUploadMixin {
}
