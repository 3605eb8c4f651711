// Stand-in for the game's net.minecraft.client.gui.screens.ConnectScreen (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.TransferState;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

/** "Connecting to the server...": joins the address on the next tick. */
public class ConnectScreen extends Screen {
    private final Screen parent;
    private final ServerAddress address;
    private final ServerData data;
    private int ticks;

    public ConnectScreen(Screen parent, String address) {
        this(parent, ServerAddress.parseString(address), new ServerData(address, address, ServerData.Type.OTHER));
    }

    private ConnectScreen(Screen parent, ServerAddress address, ServerData data) {
        super(Component.translatable("connect.connecting"));
        this.parent = parent;
        this.address = address;
        this.data = data;
    }

    /**
     * quickPlay and transferState are ignored here; the game's version passes them into the
     * connection it starts right away.
     */
    public static void startConnecting(Screen parent, Minecraft minecraft, ServerAddress address, ServerData data,
            boolean quickPlay, TransferState transferState) {
        minecraft.lastConnectTarget = address.toString();
        minecraft.gui.setScreen(new ConnectScreen(parent, address, data));
    }

    @Override
    public void tick() {
        // Joins on the second tick through joinServer, with no connection thread or failure screen
        // as in the game.
        if (++ticks == 2) minecraft.joinServer(address, data);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        g.centeredText(font, Component.literal("Connecting to " + address + "..."), width / 2, height / 2 - 20, 0xFFFFFFFF);
        super.extractRenderState(g, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() { minecraft.gui.setScreen(parent); }
}
