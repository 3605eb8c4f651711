// The stand-in game's command console (see README, "Stand-ins"): it drives the game from standard input.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.protocol.login.ServerboundHelloPacket;
import net.minecraft.server.network.ServerLoginPacketListenerImpl;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.TheEndPortalBlockEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.lwjgl.glfw.GLFW;

/**
 * The player's hands and eyes here: commands on standard input, one a line, drive the game, and what
 * they show is printed. A "> " prompt waits for each command.
 */
public final class Console {
    private final Minecraft mc;
    private PrintStream out;
    private int modifiers;

    public Console(Minecraft minecraft) { this.mc = minecraft; }

    public void run(InputStream in, PrintStream out) {
        this.out = out;
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
            while (mc.isRunning()) {
                out.print("> ");
                out.flush();
                String line = reader.readLine();
                if (line == null) {
                    mc.stop();
                    break;
                }
                if (line.isBlank()) continue;
                try {
                    execute(line.trim());
                } catch (RuntimeException e) {
                    out.println("error: " + e);
                }
            }
        } catch (java.io.IOException e) {
            mc.stop();
        }
        out.flush();
    }

    private void execute(String line) {
        String[] a = line.split("\\s+");
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        switch (a[0]) {
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "key" -> key(a[1], a.length > 2 ? a[2] : "press");
            case "mods" -> {
                modifiers = switch (a[1]) {
                    case "ctrl" -> GLFW.GLFW_MOD_CONTROL;
                    case "shift" -> GLFW.GLFW_MOD_SHIFT;
                    default -> 0;
                };
                mc.mouseHandler.setModifiers(modifiers);
            }
            case "type" -> rest.codePoints().forEach(c -> mc.keyboardHandler.charTyped(0, new CharacterEvent(c, modifiers)));
            case "click" -> click(num(a[1]), num(a[2]), a.length > 3 && a[3].equals("right") ? 1 : 0);
            case "drag" -> drag(num(a[1]), num(a[2]), num(a[3]), num(a[4]));
            case "scroll" -> {
                if (mc.gui.screen() != null) mc.mouseHandler.onMove(0, num(a[1]), num(a[2]));
                mc.mouseHandler.onScroll(0, 0, num(a[3]));
            }
            case "turn" -> mc.mouseHandler.onMove(0, mc.mouseHandler.xpos() + num(a[1]), mc.mouseHandler.ypos() + num(a[2]));
            case "world" -> mc.startSingleplayer(rest.isEmpty() ? "New World" : rest);
            case "join" -> ConnectScreen.startConnecting(mc.gui.screen(), mc, ServerAddress.parseString(a[1]),
                    new ServerData(a[1], a[1], ServerData.Type.OTHER), false, null);
            case "leave" -> mc.disconnect();
            case "spawn" -> spawn(a[1], num(a[2]), num(a[3]), num(a[4]));
            case "attack" -> mc.gameMode.attack(mc.player, entity(a[1]));
            case "hurt" -> mc.player.hurt(a.length > 1 ? (float) num(a[1]) : 2F);
            case "die" -> mc.player.setHealth(0);
            case "kill" -> ((LivingEntity) entity(a[1])).setHealth(0);
            case "effect" -> mc.player.addEffect(new MobEffectInstance(MobEffects.BY_NAME.get(a[1]),
                    (int) (num(a[3]) * 20), (int) num(a[2])));
            case "equip" -> equip(a);
            case "fire" -> mc.player.setRemainingFireTicks(a[1].equals("on") ? Integer.MAX_VALUE : 0);
            case "move" -> mc.player.setPos(num(a[1]), num(a[2]), num(a[3]));
            case "fill" -> fill(a);
            case "velocity" -> mc.player.setDeltaMovement(new Vec3(num(a[1]), num(a[2]), num(a[3])));
            case "chat-in" -> mc.getConnection().handleSystemChat(new ClientboundSystemChatPacket(Component.literal(rest), false));
            case "guest" -> guest(a[1]);
            case "latency" -> mc.getConnection().getPlayerInfo(mc.player.getUUID()).setLatency(Integer.parseInt(a[1]));
            case "time" -> mc.level.clockManager().setTotalTicks(Long.parseLong(a[1]));
            case "age" -> mc.level.setGameTime(Long.parseLong(a[1]));
            case "blockentity" -> blockEntity(a[1], new BlockPos((int) num(a[2]), (int) num(a[3]), (int) num(a[4])));
            case "particles" -> {
                for (int i = 0; i < Integer.parseInt(a[1]); i++) {
                    mc.particleEngine.add(new Particle(mc.level, mc.player.getX(), mc.player.getY() + 1, mc.player.getZ(), 20 + i % 20));
                }
            }
            case "lag" -> mc.lagOnce(Integer.parseInt(a[1]));
            case "focus" -> mc.setWindowActive(a[1].equals("on"));
            case "pixel" -> out.println(String.format("#%08x", mc.gameRenderer.mainRenderTarget().image()
                    .getRGB((int) num(a[1]), (int) num(a[2]))));
            case "hud" -> hud();
            case "screen" -> screen();
            case "state" -> state();
            case "screenshot" -> screenshot(new File(a[1]));
            case "quit" -> mc.stop();
            default -> out.println("unknown command: " + a[0]);
        }
    }

    private static double num(String s) { return Double.parseDouble(s); }

    /** Client ticks, each followed by a frame, paced to the frame rate limit (260 = unlimited). */
    public void tick(int n) {
        for (int i = 0; i < n && mc.isRunning(); i++) {
            long start = System.nanoTime();
            mc.tick();
            mc.runTick(true);
            int limit = mc.options.framerateLimit().get();
            if (limit < 260) {
                long wait = 1_000_000_000L / limit - (System.nanoTime() - start);
                if (wait > 0) {
                    try {
                        Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }

    private void key(String name, String action) {
        int code = InputConstants.keyCode(name);
        if (code == InputConstants.UNKNOWN) throw new IllegalArgumentException("no key " + name);
        KeyEvent e = new KeyEvent(code, 0, modifiers);
        if (!action.equals("up")) mc.keyboardHandler.keyPress(0, GLFW.GLFW_PRESS, e);
        if (!action.equals("down")) mc.keyboardHandler.keyPress(0, GLFW.GLFW_RELEASE, e);
    }

    /** A click at x, y on a screen; in game the mouse only looks around, so there it just clicks. */
    private void click(double x, double y, int button) {
        if (mc.gui.screen() != null) mc.mouseHandler.onMove(0, x, y);
        mc.mouseHandler.onButton(0, new MouseButtonInfo(button, modifiers), GLFW.GLFW_PRESS);
        mc.mouseHandler.onButton(0, new MouseButtonInfo(button, modifiers), GLFW.GLFW_RELEASE);
    }

    private void drag(double x1, double y1, double x2, double y2) {
        mc.mouseHandler.onMove(0, x1, y1);
        mc.mouseHandler.onButton(0, new MouseButtonInfo(0, modifiers), GLFW.GLFW_PRESS);
        for (int i = 1; i <= 10; i++) {
            mc.mouseHandler.onMove(0, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
            tick(1);
        }
        mc.mouseHandler.onButton(0, new MouseButtonInfo(0, modifiers), GLFW.GLFW_RELEASE);
    }

    private void spawn(String type, double x, double y, double z) {
        Entity e = switch (type) {
            case "item" -> new ItemEntity(mc.level);
            case "xp_orb" -> new ExperienceOrb(mc.level);
            case "armor_stand" -> new ArmorStand(mc.level);
            case "item_frame" -> new ItemFrame(mc.level);
            case "player" -> new Player(mc.level, new com.mojang.authlib.GameProfile(UUID.randomUUID(), "Steve"));
            default -> new LivingEntity(type, mc.level, 0.6F, 1.95F, 20F);
        };
        e.setPos(x, y, z);
        mc.level.addEntity(e);
        out.println("spawned " + type + " #" + e.getId());
    }

    private Entity entity(String id) {
        Entity e = mc.level.getEntity(Integer.parseInt(id.replace("#", "")));
        if (e == null) throw new IllegalArgumentException("no entity " + id);
        return e;
    }

    /** Sets every block in the box between two corners to stone, glass or air. */
    private void fill(String[] a) {
        BlockState state = a[7].equals("stone") ? BlockState.STONE : a[7].equals("glass") ? BlockState.GLASS : BlockState.AIR;
        int[] p = new int[6];
        for (int i = 0; i < 6; i++) p[i] = (int) Math.floor(num(a[i + 1]));
        int n = 0;
        for (int x = Math.min(p[0], p[3]); x <= Math.max(p[0], p[3]); x++) {
            for (int y = Math.min(p[1], p[4]); y <= Math.max(p[1], p[4]); y++) {
                for (int z = Math.min(p[2], p[5]); z <= Math.max(p[2], p[5]); z++, n++) mc.level.setBlock(new BlockPos(x, y, z), state);
            }
        }
        out.println("filled " + n + " blocks with " + state);
    }

    private void equip(String[] a) {
        EquipmentSlot slot = EquipmentSlot.valueOf(a[1].toUpperCase(Locale.ROOT));
        ItemStack stack = a[2].equals("empty") ? ItemStack.EMPTY : new ItemStack(Items.BY_NAME.get(a[2]));
        if (a.length > 3) stack.setDamageValue(Integer.parseInt(a[3]));
        mc.player.setItemSlot(slot, stack);
    }

    private void blockEntity(String type, BlockPos pos) {
        mc.level.blockEntities().add(switch (type) {
            case "beacon" -> new BeaconBlockEntity(pos);
            case "end_portal" -> new TheEndPortalBlockEntity(pos);
            default -> new BlockEntity(type, pos);
        });
    }

    private void guest(String name) {
        var server = mc.getSingleplayerServer();
        if (server == null || !server.isPublished()) {
            out.println("guest " + name + ": no world is open to others");
            return;
        }
        ServerLoginPacketListenerImpl login = new ServerLoginPacketListenerImpl(server);
        login.handleHello(new ServerboundHelloPacket(name, UUID.randomUUID()));
        out.println(login.disconnectReason() == null ? "guest " + name + " joined as " + server.getPlayers()
                .get(server.getPlayers().size() - 1).id() : "guest " + name + " refused: " + login.disconnectReason());
    }

    private void hud() {
        for (GuiGraphicsExtractor.DrawnText t : mc.gameRenderer.lastTexts()) {
            out.println(t.x() + "," + t.y() + " " + String.format("#%08x", t.color()) + " " + t.text());
        }
        out.println("parts: " + String.join(", ", mc.gameRenderer.lastParts()));
    }

    private void screen() {
        Screen s = mc.gui.screen();
        out.println("screen: " + (s == null ? "none" : s.getClass().getSimpleName() + " \"" + s.getTitle().getString() + "\""));
        if (mc.getOverlay() != null) out.println("overlay: " + mc.getOverlay().getClass().getSimpleName());
        if (s == null) return;
        for (GuiEventListener l : s.children()) {
            if (l instanceof AbstractWidget w) {
                out.println("  " + w.getClass().getSimpleName() + " \"" + w.getMessage().getString() + "\" at " + w.getX()
                        + "," + w.getY() + " " + w.getWidth() + "x" + w.getHeight() + (w.active ? "" : " inactive"));
            }
        }
    }

    private void state() {
        LocalPlayer p = mc.player;
        out.println("camera: " + mc.options.getCameraType());
        if (p != null) {
            out.println("player: " + p.getName().getString() + " " + p.getUUID());
            out.println(String.format(Locale.ROOT, "position: %.2f %.2f %.2f", p.getX(), p.getY(), p.getZ()));
            out.println(String.format(Locale.ROOT, "yaw: %.1f pitch: %.1f", p.getYRot(), p.getXRot()));
            out.println(String.format(Locale.ROOT, "camera yaw: %.1f pitch: %.1f", mc.gameRenderer.getMainCamera().yRot(),
                    mc.gameRenderer.getMainCamera().xRot()));
            out.println(String.format(Locale.ROOT, "health: %.1f", p.getHealth()));
            out.println("sprinting: " + p.isSprinting() + " sneaking: " + p.isShiftKeyDown());
            out.println("skin: " + p.getSkin().body().id() + " cape: " + (p.getSkin().cape() == null ? "none" : p.getSkin().cape().id()));
        }
        out.println(String.format(Locale.ROOT, "fov: %.1f", mc.gameRenderer.lastFov()));
        out.println("smooth camera: " + mc.options.smoothCamera);
        out.println("hud hidden: " + mc.gui.hud.isHidden());
        out.println("gamma: " + mc.options.gamma().get());
        if (mc.level != null) {
            out.println("time of day: " + mc.level.getDayTime() + " game time: " + mc.level.getGameTime());
            out.println(String.format(Locale.ROOT, "light: %.2f", mc.gameRenderer.lightTexture().brightness()));
            out.println("rain: " + mc.level.getRainLevel(1F) + " thunder: " + mc.level.getThunderLevel(1F));
        }
        out.println("particles: " + mc.particleEngine.countParticles());
        out.println("hotbar scroll: " + mc.mouseHandler.scrolledSlots + " fire overlay top: " + mc.gameRenderer.fireTop());
        out.println("drawn: " + mc.gameRenderer.renderedEntities() + " entities, " + mc.gameRenderer.renderedBlockEntities()
                + " block entities");
        var sections = mc.levelRenderer.getSectionRenderDispatcher();
        out.println("sections uploaded: " + sections.uploaded() + " pending: " + sections.pendingUploads() + " closed: "
                + sections.closed() + " to close: " + sections.pendingCloses());
        out.println("block animation frames: " + mc.getTextureManager().atlases().get(0).animationFrames());
        out.println("render thread priority: " + Thread.currentThread().getPriority());
        out.println("sounds: " + mc.getSoundManager().played().stream().map(SoundInstance::event)
                .map(e -> e.location().getPath()).collect(Collectors.joining(", ")));
        if (mc.getConnection() != null) out.println("chat sent: " + String.join(" | ", mc.getConnection().sentChat()));
        Component bar = mc.gui.hud.overlayMessage();
        out.println("action bar: " + (bar == null ? "" : net.minecraft.client.gui.Font.strip(bar.getString())));
        out.println("connect target: " + (mc.lastConnectTarget == null ? "" : mc.lastConnectTarget));
        out.println("server: " + (mc.getCurrentServer() != null ? mc.getCurrentServer().ip
                : mc.hasSingleplayerServer() ? "singleplayer " + mc.getSingleplayerServer().worldName() : "none"));
    }

    private void screenshot(File file) {
        Screenshot.takeScreenshot(mc.gameRenderer.mainRenderTarget(), img -> {
            try (img) {
                File dir = file.getAbsoluteFile().getParentFile();
                if (dir != null) dir.mkdirs();
                img.writeToFile(file);
                out.println("saved " + file);
            } catch (Exception e) {
                out.println("screenshot failed: " + e);
            }
        });
    }
}
