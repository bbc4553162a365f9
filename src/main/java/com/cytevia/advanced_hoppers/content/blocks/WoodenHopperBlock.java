/*
 * Defines a hopper block whose transfer cooldown is read from Config.woodenHopperTransferCooldown
 * on every call, so a changed config value takes effect for later transfers; ticking is handed to
 * the static WoodenHopperBlockEntity.tick.
 */
package com.cytevia.advanced_hoppers.content.blocks;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.blockentities.WoodenHopperBlockEntity;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class WoodenHopperBlock extends BaseHopperBlock<WoodenHopperBlockEntity> {

    public WoodenHopperBlock(BlockBehaviour.Properties properties) {
        // The block entity type is given as a supplier, so the registry field is only read when
        // the supplier is called, not while this block is being constructed.
        super(properties, () -> AHRegistry.WOODEN_HOPPER_BLOCK_ENTITY_TYPE);
    }

    @Override
    public int getTransferCooldown() {
        return Config.woodenHopperTransferCooldown;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // createTickerHelper yields a ticker only when the requested type is the wooden hopper
        // type and null otherwise, so other block entity types never get this tick.
        return createTickerHelper(blockEntityType, AHRegistry.WOODEN_HOPPER_BLOCK_ENTITY_TYPE,
                (tickLevel, tickPos, tickState, blockEntity) -> WoodenHopperBlockEntity.tick(tickLevel, tickPos, tickState, blockEntity));
    }
}
