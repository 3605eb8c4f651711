// Stand-in for the game's net.minecraft.network.chat.Component (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents getContents();

    Style getStyle();

    /** The plain text, with any § formatting codes left in. */
    default String getString() { return getContents().text(); }

    static MutableComponent literal(String text) {
        return new MutableComponent(new ComponentContents.Literal(text));
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(new TranslatableContents(key));
    }

    static Component empty() { return literal(""); }
}
