// Stand-in for the game's net.minecraft.client.gui.screens.options.VideoSettingsScreen (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class VideoSettingsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public VideoSettingsScreen(Screen lastScreen, Minecraft minecraft, Options options) {
        super(Component.translatable("options.videoTitle"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    protected void init() {
        // Only two options are listed here, unlike the game's video settings, which hold many
        // more.
        OptionList list = new OptionList(width, height - 64, 32);
        list.add(options.renderDistance(), "Render Distance", 2, 32);
        list.add(options.framerateLimit(), "Max Framerate", 10, 260);
        addRenderableWidget(list);
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(width / 2 - 100, height - 27, 200, 20).build());
    }

    @Override
    public void onClose() {
        options.save();
        minecraft.gui.setScreen(lastScreen);
    }

    /** A list of integer sliders. */
    private static final class OptionList extends AbstractSelectionList<OptionList.Row> {
        OptionList(int width, int height, int y) { super(width, height, y, 25); }

        void add(OptionInstance<Integer> option, String name, int min, int max) {
            addEntry(new Row(new AbstractSliderButton(0, 0, 310, 20, Component.empty(),
                    (option.get() - min) / (double) (max - min)) {
                { updateMessage(); }

                @Override
                protected void updateMessage() { setMessage(Component.literal(name + ": " + option.get())); }

                @Override
                protected void applyValue() { option.set(min + (int) Math.round(value * (max - min))); }
            }));
        }

        static final class Row extends AbstractSelectionList.Entry {
            private final AbstractSliderButton slider;

            Row(AbstractSliderButton slider) { this.slider = slider; }

            @Override
            public void extract(GuiGraphicsExtractor g, int index, int top, int left, int width, int height,
                    int mouseX, int mouseY, float partialTick) {
                slider.setX(left + 5);
                slider.setY(top);
                slider.extractRenderState(g, mouseX, mouseY, partialTick);
            }

            @Override
            public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) { return slider.mouseClicked(e, doubleClick); }
        }
    }
}
