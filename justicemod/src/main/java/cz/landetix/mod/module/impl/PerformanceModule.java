/*
 * Holds the performance settings and turns them into the values other code reads through the
 * accessors, with distances returned squared. Three flags, set once when the object is built,
 * record whether other loaded mods already cover entity culling, block entity culling or particle
 * limiting. When a flag is set, the matching accessor reports that feature as off (or 0), and the
 * saved setting itself is left alone. otherModNote gives the menu a line of text whenever any of
 * those flags applies.
 */
package cz.landetix.mod.module.impl;

import cz.landetix.mod.core.Loader;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.setting.BoolSetting;
import cz.landetix.mod.setting.ModeSetting;
import cz.landetix.mod.setting.NumberSetting;

import net.minecraft.world.item.Items;

/**
 * FPS tuning: culling, particle and upload limits, thread priorities and the spike log.
 */
public class PerformanceModule extends cz.landetix.mod.module.Module {

    private final ModeSetting entityCulling;
    private final ModeSetting animations;
    private final BoolSetting cullPlayers;
    private final BoolSetting blockEntityCulling;
    private final BoolSetting threads;
    private final BoolSetting spikeLog;
    private final NumberSetting entityDistance;
    private final NumberSetting smallDistance;
    private final NumberSetting blockEntityDistance;
    private final NumberSetting particleLimit;
    private final NumberSetting uploadBudget;
    private final NumberSetting spikeThreshold;
    private final NumberSetting nametagDistance;

    // If another optimisation mod is installed, we step aside for that feature
    private final boolean otherEntityCulling = loaded("entityculling", "moreculling");
    /**
     * Field initialisers run once per instance, so a mod's presence is fixed for the life of this
     * object. Block entity culling also yields to a third id that entity culling does not check.
     */
    private final boolean otherBlockEntityCulling = loaded("entityculling", "moreculling", "better_block_entities");
    private final boolean otherParticleLimit = loaded("particle-core", "particlecore");

    public PerformanceModule() {
        super("performance", "Performance",
                "Culling, particle and upload limits, thread priorities and a lag-spike log.",
                Category.PERFORMANCE, Items.REDSTONE_TORCH, true);

        entityCulling = add(new ModeSetting("entity_culling", "Entity culling", 1,
                new String[] {"Off", "Smart", "Distance only"}));
        cullPlayers = add(new BoolSetting("cull_players", "Cull hidden players", false));
        entityDistance = add(new NumberSetting("entity_distance", "Entity distance", 96, 32, 256, 8, " blocks"));
        smallDistance = add(new NumberSetting("small_distance", "Items and armor stands", 32, 8, 96, 4, " blocks"));
        blockEntityCulling = add(new BoolSetting("block_entity_culling", "Chest, sign and banner distance", true));
        blockEntityDistance = add(new NumberSetting("block_entity_distance", "Block entity distance", 48, 16, 128, 4, " blocks"));
        nametagDistance = add(new NumberSetting("nametag_distance", "Name tag distance", 48, 16, 64, 4, " blocks"));
        particleLimit = add(new NumberSetting("particle_limit", "Particle limit", 3500, 0, 12000, 500, ""));
        animations = add(new ModeSetting("animations", "Block animations", 0,
                new String[] {"Full", "Half rate", "Off"}));
        uploadBudget = add(new NumberSetting("upload_budget", "Chunk upload budget", 2, 0, 8, 0.5, " ms"));
        threads = add(new BoolSetting("threads", "Smart thread priorities", true));
        spikeLog = add(new BoolSetting("spike_log", "Log lag spikes", true));
        spikeThreshold = add(new NumberSetting("spike_ms", "Spike threshold", 50, 20, 250, 5, " ms"));
    }

    /**
     * Returns true at the first id that Loader reports as loaded. It returns false when none is
     * loaded, including when it is called with no ids.
     */
    private static boolean loaded(String... ids) {
        for (String id : ids) {
            if (Loader.isModLoaded(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports the module as exempt from vanilla mode's suspension, as VanillaModule does for
     * itself.
     */
    @Override
    protected boolean vanillaExempt() {
        return true;
    }

    // The accessors:

    /** 0 = off, 1 = smart, 2 = distance only. */
    public int entityCullingMode() {
        // While otherEntityCulling is set this returns 0, whatever mode is saved.
        return otherEntityCulling ? 0 : entityCulling.index();
    }

    public boolean cullPlayers() {
        return cullPlayers.on();
    }

    /**
     * Returns the distance squared, so the default of 96 blocks gives 9216.
     */
    public double entityDistanceSq() {
        double d = entityDistance.f();
        return d * d;
    }

    public double smallDistanceSq() {
        double d = smallDistance.f();
        return d * d;
    }

    public boolean blockEntityCulling() {
        // Needs both the user's switch on and no other mod handling block entities.
        return blockEntityCulling.on() && !otherBlockEntityCulling;
    }

    public double blockEntityDistanceSq() {
        double d = blockEntityDistance.f();
        return d * d;
    }

    /** 0 means that name tags are never hidden. */
    public double nameTagDistanceSq() {
        double d = nametagDistance.f();
        // Readings of 64 or more, the top of the setting's range, map to 0. Below that the square
        // is returned, so 48 gives 2304.
        return d >= 64 ? 0 : d * d;
    }

    public int particleLimit() {
        // Reports 0 when another particle mod is loaded; otherwise it returns the configured
        // limit.
        return otherParticleLimit ? 0 : particleLimit.i();
    }

    /** 0 = full, 1 = half rate, 2 = off. */
    public int animationMode() {
        return animations.index();
    }

    public float uploadBudgetMs() {
        return uploadBudget.f();
    }

    public boolean smartThreads() {
        return threads.on();
    }

    public boolean logSpikes() {
        return spikeLog.on();
    }

    public float spikeMs() {
        return spikeThreshold.f();
    }

    /** Tells that another mod handles a feature here instead. */
    public String otherModNote() {
        // Any one of the three flags is enough for the note; with none set, the empty string is
        // returned.
        if (otherEntityCulling || otherBlockEntityCulling || otherParticleLimit) {
            return "Some features step aside for your other optimization mods.";
        }
        return "";
    }
}
