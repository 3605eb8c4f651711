// Stand-in for the game's net.minecraft.network.chat.contents.TranslatableContents (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.network.chat.contents;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;

public record TranslatableContents(String key) implements ComponentContents {
    public String getKey() { return key; }

    @Override
    public String text() { return Language.getInstance().getOrDefault(key); }
}
