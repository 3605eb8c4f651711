// Stand-in for Fabric's net.fabricmc.fabric.mixin.ScreenAccessor (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.fabric.mixin;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Screen.class)
public interface ScreenAccessor {
    @Invoker("addRenderableWidget")
    <T extends GuiEventListener & Renderable & NarratableEntry> T fabric$addRenderableWidget(T widget);
}
