// Stand-in for the game's net.minecraft.network.chat.ComponentContents (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.network.chat;

public interface ComponentContents {
    /** The text this part shows. */
    String text();

    record Literal(String text) implements ComponentContents {}
}
