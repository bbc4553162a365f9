/*
 * Hopper that reuses the shared base tick and a config-driven cooldown, and also asks its block
 * entity to pulse when redstone reaches it. neighborChanged runs the pulse check first and then
 * defers to the base hopper's own neighbor handling.
 */
package com.cytevia.advanced_hoppers.content.blocks;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.blockentities.BaseHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.PulseHopperBlockEntity;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.redstone.Orientation;

import org.jspecify.annotations.Nullable;

public class PulseHopperBlock extends ConfiguredHopperBlock<PulseHopperBlockEntity> {

    public PulseHopperBlock(BlockBehaviour.Properties properties) {
        super(properties, () -> AHRegistry.PULSE_HOPPER_BLOCK_ENTITY_TYPE,
                () -> Config.pulseHopperTransferCooldown,
                (level, pos, state, blockEntity) -> BaseHopperBlockEntity.baseTick(level, pos, state, blockEntity));
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block,
                                   @Nullable Orientation orientation, boolean movedByPiston) {
        // A redstone signal reaching an enabled hopper triggers a pulse
        if (!level.isClientSide()
                && level.hasNeighborSignal(pos)
                && state.getValue(ENABLED)
                && level.getBlockEntity(pos) instanceof PulseHopperBlockEntity pulse) {
            // This fires again on any later neighbor change while the signal remains and ENABLED
            // stays true, not only when the signal first arrives.
            pulse.pulse();
        }
        // Runs after the pulse check, so that check sees ENABLED as it was before the base handler
        // reacts to this change.
        super.neighborChanged(state, level, pos, block, orientation, movedByPiston);
    }
}
