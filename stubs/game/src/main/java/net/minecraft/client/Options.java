// Stand-in for the game's net.minecraft.client.Options (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping keyUp = new KeyMapping("key.forward", GLFW.GLFW_KEY_W, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyLeft = new KeyMapping("key.left", GLFW.GLFW_KEY_A, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyDown = new KeyMapping("key.back", GLFW.GLFW_KEY_S, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyRight = new KeyMapping("key.right", GLFW.GLFW_KEY_D, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyJump = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyShift = new KeyMapping("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keySprint = new KeyMapping("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT, KeyMapping.Category.GAMEPLAY);
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT, KeyMapping.Category.GAMEPLAY);
    public final KeyMapping keyTogglePerspective = new KeyMapping("key.togglePerspective", GLFW.GLFW_KEY_F5, KeyMapping.Category.MISC);
    public final KeyMapping keyScreenshot = new KeyMapping("key.screenshot", GLFW.GLFW_KEY_F2, KeyMapping.Category.MISC);
    public final KeyMapping keyPlayerList = new KeyMapping("key.playerlist", GLFW.GLFW_KEY_TAB, KeyMapping.Category.MISC);
    public final KeyMapping[] keyMappings;

    public boolean smoothCamera;
    private CameraType cameraType = CameraType.FIRST_PERSON;
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>("renderDistance", 12);
    private final OptionInstance<Integer> framerateLimit = new OptionInstance<>("maxFps", 120);
    private final OptionInstance<Boolean> enableVsync = new OptionInstance<>("enableVsync", true);
    private final OptionInstance<InactivityFpsLimit> inactivityFpsLimit = new OptionInstance<>("inactivityFpsLimit", InactivityFpsLimit.AFK);
    private final OptionInstance<Double> gamma = new OptionInstance<>("gamma", 0.5);
    private final OptionInstance<Integer> fov = new OptionInstance<>("fov", 70);
    private final OptionInstance<Double> sensitivity = new OptionInstance<>("mouseSensitivity", 0.5);
    private final File optionsFile;

    public Options(Minecraft minecraft, File gameDirectory) {
        keyMappings = new KeyMapping[] {keyAttack, keyUse, keyUp, keyLeft, keyDown, keyRight, keyJump, keyShift,
                keySprint, keyTogglePerspective, keyScreenshot, keyPlayerList};
        optionsFile = new File(gameDirectory, "options.txt");
        load();
    }

    public OptionInstance<Integer> renderDistance() { return renderDistance; }
    public OptionInstance<Integer> framerateLimit() { return framerateLimit; }
    public OptionInstance<Boolean> enableVsync() { return enableVsync; }
    public OptionInstance<InactivityFpsLimit> inactivityFpsLimit() { return inactivityFpsLimit; }
    public OptionInstance<Double> gamma() { return gamma; }
    public OptionInstance<Integer> fov() { return fov; }
    public OptionInstance<Double> sensitivity() { return sensitivity; }

    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType type) { cameraType = type; }

    /** Reads the key bindings saved in options.txt ("key_<name>:<type>:<code>"). */
    public void load() {
        // Only key bindings are read and written here, while the game's options.txt also holds
        // every other option, such as the render distance and sensitivity below, which start at
        // their defaults on each run.
        if (!optionsFile.exists()) return;
        try {
            for (String line : Files.readAllLines(optionsFile.toPath(), StandardCharsets.UTF_8)) {
                String[] p = line.split(":");
                if (p.length != 3 || !p[0].startsWith("key_")) continue;
                for (KeyMapping k : keyMappings) {
                    if (k.getName().equals(p[0].substring(4))) {
                        k.setKey(InputConstants.Type.valueOf(p[1]).getOrCreate(Integer.parseInt(p[2])));
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("[Options] Failed to load options: " + e);
        }
    }

    public void save() {
        List<String> lines = new ArrayList<>();
        for (KeyMapping k : keyMappings) {
            // The game writes a binding as its key's name, such as key_key.forward:key.keyboard.w;
            // that line has two parts, so load skips it, and the game does not read this type:code
            // form.
            lines.add("key_" + k.getName() + ":" + k.getKey().type() + ":" + k.getKey().value());
        }
        try {
            Files.write(optionsFile.toPath(), lines, StandardCharsets.UTF_8);
        } catch (Exception e) {
            System.out.println("[Options] Failed to save options: " + e);
        }
    }
}
