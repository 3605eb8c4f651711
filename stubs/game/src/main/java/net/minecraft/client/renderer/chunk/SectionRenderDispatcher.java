// Stand-in for the game's net.minecraft.client.renderer.chunk.SectionRenderDispatcher (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer.chunk;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Section meshes built off-thread wait here to be uploaded on the render thread; old ones to be freed. */
public class SectionRenderDispatcher {
    private final Queue<Runnable> toUpload = new ConcurrentLinkedQueue<>();
    final Queue<SectionMesh> toClose = new ConcurrentLinkedQueue<>();
    private int uploaded;
    /** The last upload's copy, standing for the graphics card's buffer. */
    private byte[] gpu;

    /** A rebuilt section: its mesh (64 KB of vertices) is uploaded, and the mesh it replaces is freed. */
    public void schedule(SectionMesh replaced) {
        byte[] vertices = new byte[65536];
        toUpload.add(() -> {
            gpu = vertices.clone();
            uploaded++;
        });
        if (replaced != null) toClose.add(replaced);
    }

    /** Once a frame, on the render thread. */
    public void uploadAllPendingUploads() {
        Runnable task;
        while ((task = toUpload.poll()) != null) task.run();
        SectionMesh mesh;
        while ((mesh = toClose.poll()) != null) mesh.close();
    }

    public int pendingUploads() { return toUpload.size(); }
    public int pendingCloses() { return toClose.size(); }
    public int uploaded() { return uploaded; }
    public int closed() { return SectionMesh.closedCount; }
}
