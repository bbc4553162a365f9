/*
 * Supplies the NeoForge side of the platform service by looking up item and fluid capabilities on
 * blocks, entities and items and wrapping them in the mod's handler types. Block, entity and
 * held-item lookups return null when the capability is absent, so callers must check for null.
 * Vanilla containers are wrapped through NeoForge's container wrappers instead of a capability
 * lookup. Transactions opened here are root transactions wrapped in NeoForgeTransaction, which the
 * handlers unwrap again on insert and extract.
 */
package com.cytevia.advanced_hoppers.neoforge.platform;

import com.cytevia.advanced_hoppers.platform.services.IPlatformHelper;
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
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.VanillaContainerWrapper;
import net.neoforged.neoforge.transfer.item.WorldlyContainerWrapper;
import net.neoforged.neoforge.transfer.transaction.Transaction;

public class NeoForgePlatformHelper implements IPlatformHelper {

    @Override
    public TransferTransaction openTransaction() {
        // Each call opens a new root transaction, so it is meant for the outermost transfer, not
        // for nesting inside another one.
        return new NeoForgeTransaction(Transaction.openRoot());
    }

    @Override
    public ItemHandler getBlockItemHandler(Level level, BlockPos pos, BlockState state,
                                           BlockEntity blockEntity, Direction side) {
        // Queries the block item capability for the given side; the known state and block entity
        // are passed in so the lookup can use them directly.
        ResourceHandler<ItemResource> handler = level.getCapability(Capabilities.Item.BLOCK, pos, state, blockEntity, side);
        return handler == null ? null : new NeoForgeItemHandler(handler);
    }

    @Override
    public ItemHandler getEntityItemHandler(Entity entity, Direction side) {
        // Uses the automation variant of the entity item capability, the one meant for machine
        // access.
        ResourceHandler<ItemResource> handler = entity.getCapability(Capabilities.Item.ENTITY_AUTOMATION, side);
        return handler == null ? null : new NeoForgeItemHandler(handler);
    }

    @Override
    public ItemHandler wrapContainer(Container container) {
        // Plain containers have no sides, so the whole container is exposed.
        return new NeoForgeItemHandler(VanillaContainerWrapper.of(container));
    }

    @Override
    public ItemHandler wrapSidedContainer(WorldlyContainer container, Direction side) {
        // The side is fixed at wrap time, so the wrapper applies that face's slot and direction
        // rules to every operation.
        return new NeoForgeItemHandler(new WorldlyContainerWrapper(container, side));
    }

    @Override
    public FluidHandler getBlockFluidHandler(Level level, BlockPos pos, BlockState state,
                                             BlockEntity blockEntity, Direction side) {
        ResourceHandler<FluidResource> handler = level.getCapability(Capabilities.Fluid.BLOCK, pos, state, blockEntity, side);
        return handler == null ? null : new NeoForgeFluidHandler(handler);
    }

    @Override
    public FluidHandler getEntityFluidHandler(Entity entity, Direction side) {
        ResourceHandler<FluidResource> handler = entity.getCapability(Capabilities.Fluid.ENTITY, side);
        return handler == null ? null : new NeoForgeFluidHandler(handler);
    }

    @Override
    public FluidHandler getHeldItemFluidHandler(Player player, InteractionHand hand) {
        // Access is bound to the player's hand, so changes to the held item go through the player
        // interaction.
        ResourceHandler<FluidResource> handler =
                ItemAccess.forPlayerInteraction(player, hand).getCapability(Capabilities.Fluid.ITEM);
        return handler == null ? null : new NeoForgeFluidHandler(handler);
    }

    @Override
    public FluidVolume getContainedFluid(ItemStack stack) {
        // The lookup runs on a copy of the stack, so anything done through this access affects the
        // copy and not the caller's stack.
        ResourceHandler<FluidResource> handler = ItemAccess.forStack(stack.copy()).getCapability(Capabilities.Fluid.ITEM);
        if (handler != null) {
            // Only the first non-empty slot counts; later slots are ignored even if they hold
            // other fluids.
            for (int i = 0; i < handler.size(); i++) {
                FluidResource resource = handler.getResource(i);
                if (!resource.isEmpty()) {
                    // The amount is clamped to at least 1, so a non-empty resource reported with
                    // amount 0 still yields a non-empty volume of 1.
                    return NeoForgeFluidHandler.toVolume(resource, Math.max(1, handler.getAmountAsInt(i)));
                }
            }
        }
        // Also reached when the item has no fluid capability or every slot is empty.
        return FluidVolume.EMPTY;
    }

    @Override
    public Component getFluidName(FluidVolume fluid) {
        // Goes through toResource, so an empty volume takes its name from FluidResource.EMPTY.
        return NeoForgeFluidHandler.toResource(fluid).getHoverName();
    }
}
