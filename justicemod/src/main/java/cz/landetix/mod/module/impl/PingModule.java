/*
 * Shows the local player's latency, read from its own entry in the connection's player list, as
 * one HUD line. It is shown only when connected to a server that is not the local one.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.world.item.Items;

/** Ping placed in the HUD. */
public class PingModule extends HudModule {

    public PingModule() {
        super("ping", "Ping", "Latency to the server in milliseconds.",
                Category.HUD, Items.BELL, false, 0.16f, 0.01f);
    }

    private int ping() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.getConnection() == null) {
            return 0;
        }
        PlayerInfo info = mc.getConnection().getPlayerInfo(mc.player.getUUID());
        // Falls back to 0 when there is no player, no connection or no list entry for the player's
        // UUID.
        return info == null ? 0 : info.getLatency();
    }

    @Override
    public boolean visible() {
        return Minecraft.getInstance().getConnection() != null
                && !Minecraft.getInstance().isLocalServer();
    }

    @Override
    public int width() {
        // Width comes from a four-digit sample, so the box keeps its size as the ping changes.
        return lineWidth("0000 ms");
    }

    @Override
    public int height() {
        return LINE_H;
    }

    @Override
    public void draw(Draw g, boolean preview) {
        // The preview draws a fixed 24 ms instead of a live value.
        line(g, (preview ? 24 : ping()) + " ms");
    }
}
