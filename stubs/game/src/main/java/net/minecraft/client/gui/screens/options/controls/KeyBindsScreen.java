// Stand-in for the game's net.minecraft.client.gui.screens.options.controls.KeyBindsScreen (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.screens.options.controls;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

/** Every key mapping of the options, grouped under its category, with the key it is bound to. */
public class KeyBindsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public KeyBindsScreen(Screen lastScreen, Options options) {
        super(Component.translatable("controls.keybinds.title"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    protected void init() {
        KeyList list = new KeyList(width, height - 64, 32);
        KeyMapping.Category category = null;
        // Options order is used as is, so a category split across the array gets its header twice;
        // the game sorts a copy of the mappings first.
        for (KeyMapping k : options.keyMappings) {
            if (k.getCategory() != category) {
                category = k.getCategory();
                list.row(Language.getInstance().getOrDefault(category.label()), "");
            }
            list.row(Language.getInstance().getOrDefault(k.getName()), k.getTranslatedKeyMessage().getString());
        }
        addRenderableWidget(list);
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(width / 2 - 100, height - 27, 200, 20).build());
    }

    @Override
    public void onClose() {
        options.save();
        minecraft.gui.setScreen(lastScreen);
    }

    private static final class KeyList extends AbstractSelectionList<KeyList.Row> {
        KeyList(int width, int height, int y) { super(width, height, y, 20); }

        void row(String label, String key) { addEntry(new Row(label, key)); }

        static final class Row extends AbstractSelectionList.Entry {
            private final String label, key;

            Row(String label, String key) {
                this.label = label;
                this.key = key;
            }

            @Override
            public void extract(GuiGraphicsExtractor g, int index, int top, int left, int width, int height,
                    int mouseX, int mouseY, float partialTick) {
                var font = net.minecraft.client.Minecraft.getInstance().font;
                if (key.isEmpty()) {
                    g.centeredText(font, Component.literal(label), left + width / 2, top + 5, 0xFFFFFFFF);
                    return;
                }
                g.text(font, label, left, top + 5, 0xFFFFFFFF);
                // The bound key is drawn as a plain box, unlike the game, where it is a button
                // that rebinds the mapping.
                g.fill(left + 220, top, left + 320, top + 18, 0xFF6E6E6E);
                g.centeredText(font, Component.literal(key), left + 270, top + 5, 0xFFFFFFFF);
            }
        }
    }
}
