package cz.landetix.mod.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Locale;

/** A number on a slider: kept between min and max, on a whole number of steps. */
public class NumberSetting extends Setting<Double> {

    public final double min, max;
    private final double step;
    private final String unit;

    public NumberSetting(String id, String name, double def, double min, double max, double step, String unit) {
        super(id, name, def);
        this.min = min;
        this.max = max;
        this.step = step;
        this.unit = unit;
    }

    /** Clamped into range and snapped to the nearest step. */
    @Override
    public void set(Double v) {
        double snapped = min + Math.round((Math.max(min, Math.min(max, v)) - min) / step) * step;
        // Rounding off the float noise of the step arithmetic (0.1 * 3 = 0.30000000000000004).
        value = Math.min(max, Math.round(snapped * 1e6) / 1e6);
    }

    public float f() { return value.floatValue(); }
    public int i() { return (int) Math.round(value); }

    /** The value with as many decimals as the step has, then the unit, e.g. "1.0×", "96 blocks". */
    public String display() {
        int decimals = Math.max(0, BigDecimal.valueOf(step).stripTrailingZeros().scale());
        return String.format(Locale.ROOT, "%." + decimals + "f", value) + unit;
    }

    @Override public JsonElement save() { return new JsonPrimitive(value); }
    @Override public void load(JsonElement e) { set(e.getAsDouble()); }
}
