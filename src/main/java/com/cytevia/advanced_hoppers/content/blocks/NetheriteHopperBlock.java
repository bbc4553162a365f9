/*
 * Netherite hopper block whose transfer cooldown is Config.netheriteHopperTransferCooldown and
 * whose ticks run NetheriteHopperBlockEntity.tick. The block entity type is reached through a
 * supplier into AHRegistry. getTicker does not test the level side, so client and server both
 * receive the ticker whenever the requested type matches the netherite hopper type.
 */
package com.cytevia.advanced_hoppers.content.blocks;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.blockentities.NetheriteHopperBlockEntity;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class NetheriteHopperBlock extends BaseHopperBlock<NetheriteHopperBlockEntity> {

    public NetheriteHopperBlock(BlockBehaviour.Properties properties) {
        super(properties, () -> AHRegistry.NETHERITE_HOPPER_BLOCK_ENTITY_TYPE);
    }

    @Override
    public int getTransferCooldown() {
        // Read from Config on every call, so config changes apply without recreating the block.
        return Config.netheriteHopperTransferCooldown;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // createTickerHelper returns null unless the requested type is the netherite hopper type.
        return createTickerHelper(blockEntityType, AHRegistry.NETHERITE_HOPPER_BLOCK_ENTITY_TYPE,
                (tickLevel, tickPos, tickState, blockEntity) -> NetheriteHopperBlockEntity.tick(tickLevel, tickPos, tickState, blockEntity));
    }
}
