package cz.landetix.mod.neomixin;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Invoke the protected Screen#addRenderableWidget. */
@Mixin(Screen.class)
public interface ScreenAccessor {

    /**
     * A widget must implement all three of GuiEventListener, Renderable and NarratableEntry to be accepted.
     */
    @Invoker("addRenderableWidget")
    <T extends GuiEventListener & Renderable & NarratableEntry> T justice$addRenderableWidget(T widget);
}
