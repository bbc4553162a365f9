/*
 * Golden hopper block that reads its transfer cooldown from Config.goldenHopperTransferCooldown
 * and ticks through GoldenHopperBlockEntity.tick. The block entity type is resolved lazily from
 * AHRegistry via a supplier. getTicker has no client check, so both sides get the ticker whenever
 * the requested type is the golden hopper type.
 */
package com.cytevia.advanced_hoppers.content.blocks;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.blockentities.GoldenHopperBlockEntity;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class GoldenHopperBlock extends BaseHopperBlock<GoldenHopperBlockEntity> {

    public GoldenHopperBlock(BlockBehaviour.Properties properties) {
        super(properties, () -> AHRegistry.GOLDEN_HOPPER_BLOCK_ENTITY_TYPE);
    }

    @Override
    public int getTransferCooldown() {
        // Fetched from Config each time, so a changed value applies without rebuilding the block.
        return Config.goldenHopperTransferCooldown;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // createTickerHelper returns null unless the requested type is the golden hopper type.
        return createTickerHelper(blockEntityType, AHRegistry.GOLDEN_HOPPER_BLOCK_ENTITY_TYPE,
                (tickLevel, tickPos, tickState, blockEntity) -> GoldenHopperBlockEntity.tick(tickLevel, tickPos, tickState, blockEntity));
    }
}
