// Stand-in for the game's net.minecraft.client.gui.Hud (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.contextualbar.ContextualBarRenderer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * The in-game HUD. Each vanilla part is its own method, drawn as a plain shape or text, and noted on the
 * frame so the console can list which parts were drawn.
 */
public class Hud {
    private final Minecraft minecraft;
    private final ContextualBarRenderer contextualBar = new ContextualBarRenderer();
    private final List<Component> chat = new ArrayList<>();
    private boolean hidden;
    private Component overlayMessage;
    private int overlayMessageTime;

    public Hud(Minecraft minecraft) { this.minecraft = minecraft; }

    public ContextualBarRenderer contextualBar() { return contextualBar; }

    public boolean isHidden() { return hidden; }
    public void toggle() { hidden = !hidden; }

    /** The action bar text. */
    public void setOverlayMessage(Component message) {
        overlayMessage = message;
        overlayMessageTime = 60;
    }

    public Component overlayMessage() { return overlayMessageTime > 0 ? overlayMessage : null; }

    public void addChat(Component line) { chat.add(line); }
    public List<Component> chat() { return chat; }

    public void tick() {
        if (overlayMessageTime > 0) overlayMessageTime--;
    }

    public void extractRenderState(GuiGraphicsExtractor g, DeltaTracker delta) {
        if (hidden || minecraft.player == null) return;
        extractCrosshair(g, delta);
        extractHotbarAndDecorations(g, delta);
        extractEffects(g, delta);
        extractBossOverlay(g, delta);
        extractScoreboardSidebar(g, delta);
        extractOverlayMessage(g, delta);
        extractTitle(g, delta);
        extractChat(g, delta);
        extractTabList(g, delta);
    }

    public void extractCrosshair(GuiGraphicsExtractor g, DeltaTracker delta) {
        if (!minecraft.options.getCameraType().isFirstPerson()) return;
        int cx = g.guiWidth() / 2, cy = g.guiHeight() / 2;
        g.fill(cx - 4, cy, cx + 5, cy + 1, 0xFFFFFFFF);
        g.fill(cx, cy - 4, cx + 1, cy + 5, 0xFFFFFFFF);
        g.part("crosshair");
    }

    public void extractHotbarAndDecorations(GuiGraphicsExtractor g, DeltaTracker delta) {
        extractItemHotbar(g, delta);
        extractSelectedItemName(g);
        extractPlayerHealth(g);
        extractVehicleHealth(g);
        contextualBar.extractBackground(g, delta);
        contextualBar.extractRenderState(g, delta);
        ContextualBarRenderer.extractExperienceLevel(g, minecraft.font, minecraft.player.experienceLevel);
    }

    public void extractItemHotbar(GuiGraphicsExtractor g, DeltaTracker delta) {
        int x = g.guiWidth() / 2 - 91, y = g.guiHeight() - 22;
        g.fill(x, y, x + 182, y + 22, 0xA0000000);
        g.outline(x, y, 22, 22, 0xFFFFFFFF);
        g.item(minecraft.player.getMainHandItem(), x + 3, y + 3);
        g.part("hotbar");
    }

    public void extractSelectedItemName(GuiGraphicsExtractor g) {
        ItemStack held = minecraft.player.getMainHandItem();
        if (held.isEmpty()) return;
        g.centeredText(minecraft.font, Component.literal(held.getItem().name()), g.guiWidth() / 2, g.guiHeight() - 59, 0xFFFFFFFF);
        g.part("held item name");
    }

    public void extractPlayerHealth(GuiGraphicsExtractor g) {
        extractArmorLevel(g);
        extractHealthLevel(g);
        extractFoodLevel(g);
        extractAirLevel(g);
    }

    public void extractArmorLevel(GuiGraphicsExtractor g) {
        if (minecraft.player.getItemBySlot(EquipmentSlot.CHEST).isEmpty()) return;
        // Armor shows 10 blocks whenever a chest piece is worn, whereas the game shows the armor
        // value of all pieces.
        bar(g, g.guiWidth() / 2 - 91, g.guiHeight() - 49, 10, 0xFFB0B0B0);
        g.part("armor");
    }

    public void extractHealthLevel(GuiGraphicsExtractor g) {
        // Hearts are Math.round(health / 2) whole blocks, so health 7 gives 4 (3.5 rounds up),
        // where the game draws 3 full hearts and a half one.
        bar(g, g.guiWidth() / 2 - 91, g.guiHeight() - 39, Math.round(minecraft.player.getHealth() / 2), 0xFFE02020);
        g.part("health");
    }

    public void extractFoodLevel(GuiGraphicsExtractor g) {
        // Always 10 blocks, whatever the player's hunger, unlike the game, which shows the food
        // level.
        bar(g, g.guiWidth() / 2 + 11, g.guiHeight() - 39, 10, 0xFFB07030);
        g.part("food");
    }

    /**
     * Air bubbles are never drawn here; the game shows them when the player is under water.
     */
    public void extractAirLevel(GuiGraphicsExtractor g) {}

    public void extractVehicleHealth(GuiGraphicsExtractor g) {
        if (!minecraft.player.isPassenger()) return;
        bar(g, g.guiWidth() / 2 + 11, g.guiHeight() - 49, 10, 0xFFE06020);
        g.part("vehicle health");
    }

    private static void bar(GuiGraphicsExtractor g, int x, int y, int n, int color) {
        for (int i = 0; i < n; i++) g.fill(x + i * 8, y, x + i * 8 + 7, y + 7, color);
    }

    public void extractEffects(GuiGraphicsExtractor g, DeltaTracker delta) {
        int i = 0;
        for (MobEffectInstance e : minecraft.player.getActiveEffects()) {
            g.fill(g.guiWidth() - 25 - i++ * 25, 1, g.guiWidth() - 1 - (i - 1) * 25, 25, 0xFF404060);
        }
        if (i > 0) g.part("effects");
    }

    public void extractBossOverlay(GuiGraphicsExtractor g, DeltaTracker delta) {}

    public void extractScoreboardSidebar(GuiGraphicsExtractor g, DeltaTracker delta) {}

    public void extractOverlayMessage(GuiGraphicsExtractor g, DeltaTracker delta) {
        Component m = overlayMessage();
        if (m == null) return;
        g.centeredText(minecraft.font, m, g.guiWidth() / 2, g.guiHeight() - 72, 0xFFFFFFFF);
        g.part("action bar");
    }

    public void extractTitle(GuiGraphicsExtractor g, DeltaTracker delta) {}

    public void extractChat(GuiGraphicsExtractor g, DeltaTracker delta) {
        // The last 10 lines show for as long as they exist, whereas the game fades chat lines out
        // after a while unless chat is open.
        int n = Math.min(10, chat.size());
        for (int i = 0; i < n; i++) {
            Component line = chat.get(chat.size() - n + i);
            int y = g.guiHeight() - 48 - (n - i) * 9;
            g.fill(2, y - 1, 322, y + 8, 0x80000000);
            g.text(minecraft.font, line, 4, y, 0xFFFFFFFF, true);
        }
        if (n > 0) g.part("chat");
    }

    public void extractTabList(GuiGraphicsExtractor g, DeltaTracker delta) {
        if (!minecraft.options.keyPlayerList.isDown()) return;
        LocalPlayer p = minecraft.player;
        // Only the local player is listed, unlike the game, which lists every player the
        // connection knows.
        g.fill(g.guiWidth() / 2 - 60, 10, g.guiWidth() / 2 + 60, 22, 0x80000000);
        g.centeredText(minecraft.font, p.getName(), g.guiWidth() / 2, 12, 0xFFFFFFFF);
        g.part("tab list");
    }
}
