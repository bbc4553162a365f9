// Stand-in for NeoForge's BlockCapability (see README).
package net.neoforged.neoforge.capabilities;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
    final Map<BlockEntityType<?>, ICapabilityProvider<BlockEntity, C, T>> providers = new HashMap<>();
    private final ICapabilityProvider<BlockEntity, C, T> fallback; // for block entities no mod registered

    BlockCapability(ICapabilityProvider<BlockEntity, C, T> fallback) { this.fallback = fallback; }

    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        BlockEntity be = blockEntity != null ? blockEntity : level.getBlockEntity(pos);
        // With no block entity this returns null, unlike NeoForge, where providers registered for
        // the block itself can still answer.
        return be == null ? null : providers.getOrDefault(be.getType(), fallback).getCapability(be, context);
    }
}
