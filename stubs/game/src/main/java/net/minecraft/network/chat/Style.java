// Stand-in for the game's net.minecraft.network.chat.Style (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.network.chat;

public record Style(Integer color, FontDescription font) {
    public static final Style EMPTY = new Style(null, null);

    public Style withFont(FontDescription font) { return new Style(color, font); }
    public FontDescription getFont() { return font == null ? FontDescription.DEFAULT : font; }
}
