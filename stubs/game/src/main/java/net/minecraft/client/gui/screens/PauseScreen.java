// Stand-in for the game's net.minecraft.client.gui.screens.PauseScreen (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) {
        super(Component.translatable("menu.game"));
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void init() {
        if (!showPauseMenu) return;
        // Adds only three buttons; the game's pause menu also offers advancements, statistics and
        // LAN options, among others.
        int y = height / 4 + 8;
        addRenderableWidget(Button.builder(Component.translatable("menu.returnToGame"), b -> minecraft.gui.setScreen(null))
                .bounds(width / 2 - 102, y + 24, 204, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.options"),
                b -> minecraft.gui.setScreen(new OptionsScreen(this, minecraft.options, true)))
                .bounds(width / 2 - 102, y + 96, 98, 20).build());
        addRenderableWidget(Button.builder(Component.translatable(minecraft.isLocalServer() ? "menu.returnToMenu" : "menu.disconnect"),
                b -> minecraft.disconnect()).bounds(width / 2 - 102, y + 120, 204, 20).build());
    }
}
