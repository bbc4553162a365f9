/*
 * Declares the platform-specific operations that the shared transfer code depends on. These cover
 * opening transactions, finding item and fluid handlers on blocks, entities and a player's held
 * item, wrapping vanilla containers as item handlers, and reading a fluid's display name or the
 * fluid inside an item stack. Lookups marked nullable may return null, so callers must check
 * before use.
 */
package com.cytevia.advanced_hoppers.platform.services;

import com.cytevia.advanced_hoppers.transfer.FluidHandler;
import com.cytevia.advanced_hoppers.transfer.FluidVolume;
import com.cytevia.advanced_hoppers.transfer.ItemHandler;
import com.cytevia.advanced_hoppers.transfer.TransferTransaction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public interface IPlatformHelper {

    /**
     * The result is AutoCloseable, so it fits try-with-resources, and insert and extract on both
     * handler types take it as their last argument.
     */
    TransferTransaction openTransaction();

    /**
     * Takes the block's level, position, state and block entity together with the queried side,
     * and may return null.
     */
    @Nullable
    ItemHandler getBlockItemHandler(
            Level level,
            BlockPos pos,
            BlockState state,
            BlockEntity blockEntity,
            Direction side
    );

    @Nullable
    ItemHandler getEntityItemHandler(Entity entity, Direction side);

    ItemHandler wrapContainer(Container container);

    /**
     * Unlike wrapContainer, this takes a side because a WorldlyContainer can expose different
     * slots on each face.
     */
    ItemHandler wrapSidedContainer(WorldlyContainer container, Direction side);

    @Nullable
    FluidHandler getBlockFluidHandler(
            Level level,
            BlockPos pos,
            BlockState state,
            BlockEntity blockEntity,
            Direction side
    );

    @Nullable
    FluidHandler getEntityFluidHandler(Entity entity, Direction side);

    @Nullable
    FluidHandler getHeldItemFluidHandler(Player player, InteractionHand hand);

    Component getFluidName(FluidVolume fluidVolume);

    FluidVolume getContainedFluid(ItemStack stack);
}
