/*
 * Diamond-tier hopper block that takes its transfer cooldown from
 * Config.diamondHopperTransferCooldown and ticks through DiamondHopperBlockEntity.tick. The block
 * entity type is reached through a supplier into AHRegistry. getTicker makes no side check, so a
 * ticker is returned on both client and server whenever the requested type matches.
 */
package com.cytevia.advanced_hoppers.content.blocks;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.blockentities.DiamondHopperBlockEntity;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class DiamondHopperBlock extends BaseHopperBlock<DiamondHopperBlockEntity> {

    public DiamondHopperBlock(BlockBehaviour.Properties properties) {
        super(properties, () -> AHRegistry.DIAMOND_HOPPER_BLOCK_ENTITY_TYPE);
    }

    @Override
    public int getTransferCooldown() {
        // Read on each call, so a changed config value applies without recreating the block.
        return Config.diamondHopperTransferCooldown;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // createTickerHelper returns null unless the requested type is the diamond hopper type.
        return createTickerHelper(blockEntityType, AHRegistry.DIAMOND_HOPPER_BLOCK_ENTITY_TYPE,
                (tickLevel, tickPos, tickState, blockEntity) -> DiamondHopperBlockEntity.tick(tickLevel, tickPos, tickState, blockEntity));
    }
}
