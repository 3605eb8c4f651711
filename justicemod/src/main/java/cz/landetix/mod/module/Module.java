package cz.landetix.mod.module;

import cz.landetix.mod.setting.Setting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * One feature the user can switch on and off. {@link #userEnabled()} is the user's toggle, the one the
 * config saves; {@link #enabled()} is whether the module is active right now, which Vanilla mode pauses
 * unless the module is exempt.
 */
public abstract class Module {
    public final String id;
    public final Category category;
    /** The settings page rows, in the order they were added. */
    public final List<Setting<?>> settings = new ArrayList<>();
    private final String name;
    private final String description;
    private final Item icon;
    private boolean userEnabled;

    protected Module(String id, String name, String description, Category category, Item icon, boolean defaultOn) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.category = category;
        this.icon = icon;
        // The default is taken as is: no hooks run until the config sets the state.
        this.userEnabled = defaultOn;
    }

    public String name() { return name; }
    public String description() { return description; }

    /** The menu card's icon; built on each call, so it is not stuck empty from before stacks can be made. */
    public ItemStack icon() { return safeStack(icon); }

    /** A stack of the item, or the empty stack when none can be made yet. */
    public static ItemStack safeStack(Item item) {
        try {
            return new ItemStack(item);
        } catch (Throwable t) {
            return ItemStack.EMPTY;
        }
    }

    protected <S extends Setting<?>> S add(S setting) {
        settings.add(setting);
        return setting;
    }

    public boolean userEnabled() { return userEnabled; }

    /** Active now: switched on, and not paused by Vanilla mode unless exempt from it. */
    public boolean enabled() { return userEnabled && (vanillaExempt() || !ModuleManager.vanilla()); }

    /** Sets the user's toggle; onEnable/onDisable run when that changes whether the module is active. */
    public void setEnabled(boolean on) {
        boolean was = enabled();
        userEnabled = on;
        boolean now = enabled();
        if (was != now) {
            if (now) onEnable();
            else onDisable();
        }
    }

    public void toggle() { setEnabled(!userEnabled); }

    protected void onEnable() {}

    protected void onDisable() {}

    /** Once per client tick while enabled. */
    public void tick() {}

    /** Modules that keep working in Vanilla mode say so here. */
    protected boolean vanillaExempt() { return false; }
}
