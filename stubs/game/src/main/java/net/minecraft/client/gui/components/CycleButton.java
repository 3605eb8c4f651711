// Stand-in for the game's net.minecraft.client.gui.components.CycleButton (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractButton {
    private final Component name;
    private final List<T> values;
    private final Function<T, Component> label;
    private int index;

    public CycleButton(int x, int y, int width, int height, Component name, List<T> values, T value,
            Function<T, Component> label) {
        super(x, y, width, height, name);
        this.name = name;
        this.values = values;
        this.label = label;
        this.index = Math.max(0, values.indexOf(value));
        update();
    }

    public T getValue() { return values.get(index); }

    /**
     * Always steps forward, wrapping to the first value; the game's CycleButton steps backward
     * while shift is held.
     */
    @Override
    public void onPress() {
        index = (index + 1) % values.size();
        update();
    }

    private void update() {
        setMessage(Component.literal(name.getString() + ": " + label.apply(getValue()).getString()));
    }
}
