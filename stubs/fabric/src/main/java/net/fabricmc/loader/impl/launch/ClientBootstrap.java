// Stand-in for Fabric's net.fabricmc.loader.impl.launch.ClientBootstrap (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.impl.client.rendering.hud.HudLayers;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.SharedConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.gui.contextualbar.ContextualBarRenderer;
import net.minecraft.client.main.Main;

/** Runs in the game class loader: records the mods, then starts the game, whose client runs their client entrypoints. */
public final class ClientBootstrap {
    private ClientBootstrap() {}

    public static void run(String[] args) throws Exception {
        FabricLoaderImpl loader = FabricLoaderImpl.INSTANCE;
        String dir = "run";
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--gameDir")) dir = args[i + 1];
        loader.setGameDir(Path.of(dir));
        loader.addMod("minecraft", SharedConstants.getCurrentVersion().name());
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        List<String> entrypoints = new ArrayList<>();
        for (JsonObject mod : net.fabricmc.loader.impl.launch.Main.mods(ClientBootstrap.class.getClassLoader())) {
            String id = mod.get("id").getAsString();
            loader.addMod(id, mod.get("version").getAsString());
            namespaces.add(id);
            JsonObject e = mod.getAsJsonObject("entrypoints");
            // Only "client" entrypoints given as plain class-name strings are read here, while
            // Fabric Loader also accepts entrypoint objects with an adapter and value, and also
            // runs each mod's "main" entrypoints before the client ones, which this stub never
            // runs.
            if (e != null && e.has("client")) for (JsonElement c : e.getAsJsonArray("client")) entrypoints.add(c.getAsString());
        }
        registerVanillaHud();
        Main.run(Main.create(args, () -> {
            for (String e : entrypoints) {
                ((ClientModInitializer) Class.forName(e, true, ClientBootstrap.class.getClassLoader())
                        .getDeclaredConstructor().newInstance()).onInitializeClient();
            }
            return null;
        }), namespaces);
        System.exit(0);
    }

    /** The game's own HUD parts, in the order the game draws them. */
    private static void registerVanillaHud() {
        HudLayers.addVanilla(VanillaHudElements.CROSSHAIR, (g, d) -> hud().extractCrosshair(g, d));
        HudLayers.addVanilla(VanillaHudElements.HOTBAR, (g, d) -> hud().extractItemHotbar(g, d));
        HudLayers.addVanilla(VanillaHudElements.HELD_ITEM_TOOLTIP, (g, d) -> hud().extractSelectedItemName(g));
        HudLayers.addVanilla(VanillaHudElements.ARMOR_BAR, (g, d) -> hud().extractArmorLevel(g));
        HudLayers.addVanilla(VanillaHudElements.HEALTH_BAR, (g, d) -> hud().extractHealthLevel(g));
        HudLayers.addVanilla(VanillaHudElements.FOOD_BAR, (g, d) -> hud().extractFoodLevel(g));
        HudLayers.addVanilla(VanillaHudElements.AIR_BAR, (g, d) -> hud().extractAirLevel(g));
        HudLayers.addVanilla(VanillaHudElements.MOUNT_HEALTH, (g, d) -> hud().extractVehicleHealth(g));
        HudLayers.addVanilla(VanillaHudElements.INFO_BAR, (g, d) -> {
            hud().contextualBar().extractBackground(g, d);
            hud().contextualBar().extractRenderState(g, d);
        });
        HudLayers.addVanilla(VanillaHudElements.EXPERIENCE_LEVEL, (g, d) -> ContextualBarRenderer.extractExperienceLevel(g,
                Minecraft.getInstance().font, Minecraft.getInstance().player.experienceLevel));
        HudLayers.addVanilla(VanillaHudElements.MOB_EFFECTS, (g, d) -> hud().extractEffects(g, d));
        HudLayers.addVanilla(VanillaHudElements.BOSS_BAR, (g, d) -> hud().extractBossOverlay(g, d));
        HudLayers.addVanilla(VanillaHudElements.SCOREBOARD, (g, d) -> hud().extractScoreboardSidebar(g, d));
        HudLayers.addVanilla(VanillaHudElements.OVERLAY_MESSAGE, (g, d) -> hud().extractOverlayMessage(g, d));
        HudLayers.addVanilla(VanillaHudElements.TITLE_AND_SUBTITLE, (g, d) -> hud().extractTitle(g, d));
        HudLayers.addVanilla(VanillaHudElements.CHAT, (g, d) -> hud().extractChat(g, d));
        HudLayers.addVanilla(VanillaHudElements.PLAYER_LIST, (g, d) -> hud().extractTabList(g, d));
    }

    private static Hud hud() { return Minecraft.getInstance().gui.hud; }
}
