package cz.landetix.mod.ui;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.compat.JScreen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The Friends screen: friends, chat and party through the launcher. */
public class FriendsScreen extends JScreen {
    private final Screen parent;

    public FriendsScreen(Screen parent) {
        super(Component.literal("Friends"));
        this.parent = parent;
    }

    /** The uuid of the open chat, or null. */
    public String selected() { return null; }

    public void selectFirst() {}

    public void shareWorld() {}

    @Override
    protected void draw(Draw g, int mouseX, int mouseY, float delta) {}
}
