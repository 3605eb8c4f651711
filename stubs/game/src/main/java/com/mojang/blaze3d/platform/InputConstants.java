// Stand-in for the game's com.mojang.blaze3d.platform.InputConstants (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package com.mojang.blaze3d.platform;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class InputConstants {
    private InputConstants() {}

    public static final int UNKNOWN = -1;

    /** GLFW key codes by their GLFW name without the GLFW_KEY_ prefix (A, SPACE, RIGHT_SHIFT, F3 ...). */
    private static final Map<String, Integer> KEYS = new LinkedHashMap<>();

    static {
        for (char c = 'A'; c <= 'Z'; c++) KEYS.put(String.valueOf(c), (int) c);
        for (char c = '0'; c <= '9'; c++) KEYS.put(String.valueOf(c), (int) c);
        for (int i = 1; i <= 12; i++) KEYS.put("F" + i, 289 + i);
        String[] names = {"SPACE", "32", "ESCAPE", "256", "ENTER", "257", "TAB", "258", "BACKSPACE", "259",
            "INSERT", "260", "DELETE", "261", "RIGHT", "262", "LEFT", "263", "DOWN", "264", "UP", "265",
            "PAGE_UP", "266", "PAGE_DOWN", "267", "HOME", "268", "END", "269", "KP_ENTER", "335",
            "LEFT_SHIFT", "340", "LEFT_CONTROL", "341", "LEFT_ALT", "342", "RIGHT_SHIFT", "344",
            "RIGHT_CONTROL", "345", "RIGHT_ALT", "346"};
        for (int i = 0; i < names.length; i += 2) KEYS.put(names[i], Integer.parseInt(names[i + 1]));
    }

    /** The GLFW code of a key name, or UNKNOWN. */
    public static int keyCode(String name) { return KEYS.getOrDefault(name.toUpperCase(Locale.ROOT), UNKNOWN); }

    public static String keyName(int code) {
        for (Map.Entry<String, Integer> e : KEYS.entrySet()) if (e.getValue() == code) return e.getKey();
        return code == UNKNOWN ? "Not Bound" : "Key " + code;
    }

    public enum Type {
        KEYSYM, MOUSE;

        public Key getOrCreate(int value) { return new Key(this, value); }
    }

    /** A keyboard key (GLFW key code) or a mouse button. */
    public record Key(Type type, int value) {}
}
