// Stand-in for the game's net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public class BlockEntityRenderDispatcher {
    private Vec3 cameraPos;

    public void prepare(Camera camera) { cameraPos = camera.getPosition(); }

    /** What is drawn of a block entity this frame; null leaves it out. */
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity, S extends BlockEntityRenderState> S tryExtractRenderState(E blockEntity,
            float partialTick, ModelFeatureRenderer.CrumblingOverlay crumbling) {
        return (S) new BlockEntityRenderState(blockEntity);
    }
}
