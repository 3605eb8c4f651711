/*
 * Shows the current server's address as one HUD line, or a placeholder when the streamer module is
 * on or there is no address.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;
import cz.landetix.mod.module.ModuleManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.world.item.Items;

/** Current server address. */
public class ServerIpModule extends HudModule {

    public ServerIpModule() {
        super("serverip", "Server IP", "The address of the server you're on.",
                Category.HUD, Items.PAPER, false, 0.8f, 0.46f);
    }

    private String text() {
        // This check comes first, so the address is never drawn while the streamer module is
        // enabled, even in preview.
        if (ModuleManager.STREAMER.enabled()) {
            return "Server hidden";
        }
        ServerData sd = Minecraft.getInstance().getCurrentServer();
        // Null server data, a null ip or a blank ip are all shown as singleplayer.
        if (sd == null || sd.ip == null || sd.ip.isBlank()) {
            return "Singleplayer";
        }
        return sd.ip;
    }

    @Override
    public int width() {
        // Width is fixed from a sample address with an 80 px floor, not measured from the live
        // text.
        return Math.max(lineWidth("mc.hypixel.net"), 80);
    }

    @Override
    public int height() {
        return LINE_H;
    }

    @Override
    public void draw(Draw g, boolean preview) {
        line(g, text());
    }
}
