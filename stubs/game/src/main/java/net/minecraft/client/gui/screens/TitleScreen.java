// Stand-in for the game's net.minecraft.client.gui.screens.TitleScreen (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.screens;

import net.minecraft.SharedConstants;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.LogoRenderer;
import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    private final LogoRenderer logoRenderer = new LogoRenderer();
    /**
     * The splash is fixed here; the game picks a random one.
     */
    private final SplashRenderer splash = new SplashRenderer("Also try a stand-in!");

    public TitleScreen() { super(Component.translatable("narrator.screen.title")); }

    @Override
    protected void init() {
        int y = height / 4 + 48;
        // Singleplayer starts a world directly and multiplayer connects straight to localhost,
        // unlike the game, which opens its world and server lists.
        addRenderableWidget(Button.builder(Component.translatable("menu.singleplayer"),
                b -> minecraft.startSingleplayer("New World")).bounds(width / 2 - 100, y, 200, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.multiplayer"),
                b -> minecraft.gui.setScreen(new ConnectScreen(this, "localhost"))).bounds(width / 2 - 100, y + 24, 200, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.online"), b -> { })
                .bounds(width / 2 - 100, y + 48, 200, 20).build()).active = false;
        addRenderableWidget(Button.builder(Component.translatable("menu.options"),
                b -> minecraft.gui.setScreen(new OptionsScreen(this, minecraft.options, false)))
                .bounds(width / 2 - 100, y + 84, 98, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.quit"), b -> minecraft.stop())
                .bounds(width / 2 + 2, y + 84, 98, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        logoRenderer.extractRenderState(g, width, 1.0F, 30);
        splash.extractRenderState(g, width, font, 1.0F);
        String version = "Minecraft " + SharedConstants.getCurrentVersion().name();
        g.text(font, version, 2, height - 10, 0xFFFFFFFF);
        super.extractRenderState(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean shouldCloseOnEsc() { return false; }

    @Override
    public boolean isPauseScreen() { return false; }
}
