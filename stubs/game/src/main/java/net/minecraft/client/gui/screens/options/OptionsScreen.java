// Stand-in for the game's net.minecraft.client.gui.screens.options.OptionsScreen (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;
    private final boolean inGame;

    public OptionsScreen(Screen lastScreen, Options options, boolean inGame) {
        super(Component.translatable("options.title"));
        this.lastScreen = lastScreen;
        this.options = options;
        this.inGame = inGame;
    }

    @Override
    protected void init() {
        int x = width / 2 - 155, y = height / 6;
        addRenderableWidget(new AbstractSliderButton(x, y, 150, 20, Component.empty(), (options.fov().get() - 30) / 80.0) {
            { updateMessage(); }

            @Override
            protected void updateMessage() { setMessage(Component.literal("FOV: " + options.fov().get())); }

            @Override
            protected void applyValue() { options.fov().set(30 + (int) Math.round(value * 80)); }
        });
        y += 48;
        addRenderableWidget(Button.builder(Component.translatable("options.video"),
                b -> minecraft.gui.setScreen(new VideoSettingsScreen(this, minecraft, options))).bounds(x, y, 150, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("options.controls"),
                b -> minecraft.gui.setScreen(new KeyBindsScreen(this, options))).bounds(x + 160, y, 150, 20).build());
        // The Language and Accessibility buttons do nothing here, unlike the game, where they open
        // their own option screens.
        addRenderableWidget(Button.builder(Component.translatable("options.language"), b -> { })
                .bounds(x, y + 24, 150, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("options.accessibility"), b -> { })
                .bounds(x + 160, y + 24, 150, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(width / 2 - 100, height - 27, 200, 20).build());
    }

    @Override
    public void onClose() {
        options.save();
        minecraft.gui.setScreen(lastScreen);
    }
}
