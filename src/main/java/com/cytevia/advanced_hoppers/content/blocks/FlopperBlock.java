/*
 * Defines the fluid hopper block, built with a fixed cooldown of 1 and FlopperBlockEntity::tick as
 * its ticker. It adds no tooltip line. On the server it moves fluid between a held fluid container
 * and the entity's tank inside a platform transaction, and falls back to the parent's handling
 * when nothing moved.
 */
package com.cytevia.advanced_hoppers.content.blocks;

import com.cytevia.advanced_hoppers.content.blockentities.FlopperBlockEntity;
import com.cytevia.advanced_hoppers.platform.Services;
import com.cytevia.advanced_hoppers.transfer.FluidHandler;
import com.cytevia.advanced_hoppers.transfer.FluidVolume;
import com.cytevia.advanced_hoppers.transfer.SimpleFluidTank;
import com.cytevia.advanced_hoppers.transfer.TransferTransaction;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A filled bucket used on it empties into the tank; an empty one takes 1000 mB out.
 */
public class FlopperBlock<T extends FlopperBlockEntity> extends ConfiguredHopperBlock<T> {

    public FlopperBlock(BlockBehaviour.Properties properties, Supplier<BlockEntityType<T>> blockEntityType) {
        // The cooldown supplier always yields 1, so no Config value applies to this block.
        super(properties, blockEntityType, () -> 1, FlopperBlockEntity::tick);
    }

    /**
     * Left empty so the inherited cooldown line is not added.
     */
    @Override
    public void appendTooltip(Consumer<Component> tooltip) {
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        FluidHandler held = Services.PLATFORM.getHeldItemFluidHandler(player, hand);
        // On the client, with no fluid handler on the held item, or with a different block entity,
        // the use goes straight to the parent's handling.
        if (held != null && !level.isClientSide() && level.getBlockEntity(pos) instanceof FlopperBlockEntity flopper) {
            SimpleFluidTank tank = flopper.getTank();
            FluidVolume contained = Services.PLATFORM.getContainedFluid(stack);
            FluidVolume stored = tank.getFluid();
            // Declared outside the try so the amount is still known after the transaction closes.
            int moved = 0;
            // The tank changes only once the held item's side of the move has committed.
            try (TransferTransaction transaction = Services.PLATFORM.openTransaction()) {
                // An empty held item receives the stored fluid, at most 1000 mB (600 mB if the
                // tank holds 600). A filled one is asked only for what the tank reports it could
                // take through the fill with true, so a tank with 400 mB of room asks for 400.
                moved = contained.isEmpty()
                        ? held.insert(stored, Math.min(1000, stored.getAmount()), transaction)
                        : held.extract(contained, tank.fill(contained, true), transaction);
                if (moved > 0) {
                    transaction.commit();
                }
            }
            // The real drain or fill uses the committed amount, so tank and item stay in step even
            // when the item took less than offered.
            if (moved > 0) {
                if (contained.isEmpty()) {
                    tank.drain(moved, false);
                } else {
                    tank.fill(contained.copyWithAmount(moved), false);
                }
                return InteractionResult.SUCCESS;
            }
        }
        return super.useItemOn(stack, state, level, pos, player, hand, hit);
    }
}
