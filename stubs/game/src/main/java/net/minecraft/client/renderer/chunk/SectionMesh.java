// Stand-in for the game's net.minecraft.client.renderer.chunk.SectionMesh (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer.chunk;

/** The compiled geometry of one 16x16x16 section. */
public class SectionMesh implements AutoCloseable {
    /** Meshes freed so far. */
    public static int closedCount;
    private boolean closed;

    @Override
    public void close() {
        if (!closed) closedCount++;
        closed = true;
    }
}
