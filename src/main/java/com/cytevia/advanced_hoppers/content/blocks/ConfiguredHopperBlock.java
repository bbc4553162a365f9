/*
 * Hopper block whose transfer cooldown and ticker are passed in at construction rather than fixed
 * by a subclass. The caller supplies a block entity type supplier, an IntSupplier for the cooldown
 * and a ticker. getTransferCooldown forwards to the IntSupplier, and getTicker hands the ticker to
 * createTickerHelper on the server only.
 */
package com.cytevia.advanced_hoppers.content.blocks;

import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class ConfiguredHopperBlock<T extends BlockEntity> extends BaseHopperBlock<T> {
    private final IntSupplier cooldown;
    private final BlockEntityTicker<? super T> ticker;

    public ConfiguredHopperBlock(BlockBehaviour.Properties properties, Supplier<BlockEntityType<T>> blockEntityType,
                                 IntSupplier cooldown, BlockEntityTicker<? super T> ticker) {
        super(properties, blockEntityType);
        this.cooldown = cooldown;
        this.ticker = ticker;
    }

    @Override
    public int getTransferCooldown() {
        // Evaluated on every call, so a supplier that reads mutable config picks up new values
        // without rebuilding the block.
        return cooldown.getAsInt();
    }

    @Override
    public <BE extends BlockEntity> BlockEntityTicker<BE> getTicker(Level level, BlockState state, BlockEntityType<BE> type) {
        return level.isClientSide() ? null : createTickerHelper(type, this.blockEntityType.get(), this.ticker);
    }
}
