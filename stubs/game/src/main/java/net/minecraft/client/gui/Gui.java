// Stand-in for the game's net.minecraft.client.gui.Gui (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;

/** What the player looks at besides the world: the open screen and the HUD. */
public class Gui {
    private final Minecraft minecraft;
    public final Hud hud;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.hud = new Hud(minecraft);
    }

    public Screen screen() { return screen; }

    /** Opens a screen (null closes it; with no world loaded that brings back the title screen). */
    public void setScreen(Screen s) {
        if (screen != null && s != screen) screen.removed();
        if (s == null && minecraft.level == null) s = new TitleScreen();
        screen = s;
        KeyMapping.releaseAll();
        if (s != null) {
            s.init(minecraft.getWindowWidth(), minecraft.getWindowHeight());
            s.added();
        }
    }
}
