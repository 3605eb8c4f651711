// Stand-in for the game's net.minecraft.world.level.block.state.BlockState (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.level.block.state;

public final class BlockState {
    public static final BlockState AIR = new BlockState("air", false);
    public static final BlockState STONE = new BlockState("stone", true);
    public static final BlockState GLASS = new BlockState("glass", false);

    private final String name;
    private final boolean solid;

    public BlockState(String name, boolean solid) { this.name = name; this.solid = solid; }

    /** A full opaque block: it blocks sight. */
    public boolean isSolidRender() { return solid; }
    public boolean isAir() { return this == AIR; }

    @Override
    public String toString() { return name; }
}
