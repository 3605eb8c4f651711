// Stand-in for the game's net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockEntityRenderState {
    public final BlockEntity blockEntity;

    public BlockEntityRenderState(BlockEntity blockEntity) { this.blockEntity = blockEntity; }
}
