// Stand-in for the game's net.minecraft.network.chat.MutableComponent (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private Style style = Style.EMPTY;

    public MutableComponent(ComponentContents contents) { this.contents = contents; }

    @Override
    public ComponentContents getContents() { return contents; }

    @Override
    public Style getStyle() { return style; }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public String toString() { return getString(); }
}
