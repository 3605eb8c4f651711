/*
 * Declares the fullbright module with its id, labels, PVP category, glowstone icon and a false
 * flag; the class adds no behaviour of its own.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.module.Category;

import net.minecraft.world.item.Items;

public class FullbrightModule extends cz.landetix.mod.module.Module {
    public FullbrightModule() {
        super("fullbright", "Fullbright",
                "See in the dark without night vision.",
                Category.PVP, Items.GLOWSTONE, false);
    }
}
