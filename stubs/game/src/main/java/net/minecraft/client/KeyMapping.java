// Stand-in for the game's net.minecraft.client.KeyMapping (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private InputConstants.Key key;
    private final Category category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
        ALL.add(this);
    }

    public KeyMapping(String name, int keyCode, Category category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public String getName() { return name; }
    public Category getCategory() { return category; }
    public InputConstants.Key getKey() { return key; }
    /** The bound key as the controls screen names it, e.g. "C" or "Left Alt". */
    public Component getTranslatedKeyMessage() {
        // Builds plain English text from the stub's key names, so LEFT_ALT gives "Left Alt",
        // whereas the game returns a translated key name.
        if (key.type() == InputConstants.Type.MOUSE) return Component.literal("Button " + (key.value() + 1));
        StringBuilder b = new StringBuilder();
        for (String w : InputConstants.keyName(key.value()).toLowerCase(java.util.Locale.ROOT).split("_")) {
            if (b.length() > 0) b.append(' ');
            b.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return Component.literal(b.toString());
    }

    public boolean isUnbound() { return key.value() == InputConstants.UNKNOWN; }
    public void setKey(InputConstants.Key key) { this.key = key; }

    public boolean isDown() { return isDown; }
    public void setDown(boolean down) { isDown = down; }

    /** True once for every press since the last call. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean matches(KeyEvent e) {
        // Only keysym bindings can match in this stub, while the game also matches keys bound by
        // scancode against the event's scancode.
        return key.type() == InputConstants.Type.KEYSYM && !isUnbound() && key.value() == e.key();
    }

    /** A press of this key or button: every mapping bound to it counts a click. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping k : bound(key)) k.clickCount++;
    }

    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping k : bound(key)) k.setDown(down);
    }

    public static void releaseAll() {
        for (KeyMapping k : ALL) {
            k.isDown = false;
            k.clickCount = 0;
        }
    }

    private static List<KeyMapping> bound(InputConstants.Key key) {
        List<KeyMapping> out = new ArrayList<>();
        if (key.value() == InputConstants.UNKNOWN) return out;
        for (KeyMapping k : ALL) if (k.key.equals(key)) out.add(k);
        return out;
    }

    public record Category(Identifier id) {
        private static final Map<Identifier, Category> REGISTERED = new HashMap<>();
        public static final Category MOVEMENT = register(Identifier.withDefaultNamespace("movement"));
        public static final Category GAMEPLAY = register(Identifier.withDefaultNamespace("gameplay"));
        public static final Category MISC = register(Identifier.withDefaultNamespace("misc"));

        public static Category register(Identifier id) {
            if (REGISTERED.containsKey(id)) throw new IllegalArgumentException("Category '" + id + "' is already registered.");
            Category c = new Category(id);
            REGISTERED.put(id, c);
            return c;
        }

        /** The translation key of the label: key.category.<namespace>.<path>. */
        public String label() { return "key.category." + id.getNamespace() + "." + id.getPath(); }
    }
}
