/*
 * Supplies the Fabric side of the platform service. It opens outer transactions and looks up item
 * and fluid storages through Fabric's lookup APIs. Any storage found is wrapped in
 * FabricItemHandler or FabricFluidHandler, and null is returned when nothing is found. Entity
 * lookups always return null here. Fluids in items are read through ContainerItemContext and
 * converted to millibuckets with FabricFluidHandler.DROPLETS_PER_MB.
 */
package com.cytevia.advanced_hoppers.fabric.platform;

import com.cytevia.advanced_hoppers.platform.services.IPlatformHelper;
import com.cytevia.advanced_hoppers.transfer.FluidHandler;
import com.cytevia.advanced_hoppers.transfer.FluidVolume;
import com.cytevia.advanced_hoppers.transfer.ItemHandler;
import com.cytevia.advanced_hoppers.transfer.TransferTransaction;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariantAttributes;
import net.fabricmc.fabric.api.transfer.v1.item.ContainerStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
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

public class FabricPlatformHelper implements IPlatformHelper {

    @Override
    public TransferTransaction openTransaction() {
        // Opens a top-level Fabric transaction. Fabric allows only one outer transaction per
        // thread at a time, so the returned one must be closed before another is opened.
        return new FabricTransaction(Transaction.openOuter());
    }

    @Override
    public ItemHandler getBlockItemHandler(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, Direction side) {
        Storage<ItemVariant> storage = ItemStorage.SIDED.find(level, pos, state, blockEntity, side);
        // A null result from the sided lookup means the block exposes no item storage on that
        // side, and it is reported as a null handler.
        return storage != null ? new FabricItemHandler(storage) : null;
    }

    @Override
    public ItemHandler getEntityItemHandler(Entity entity, Direction side) {
        // Entities never expose an item handler on this platform.
        return null;
    }

    @Override
    public ItemHandler wrapContainer(Container container) {
        // A null side gives an unsided view over the container's slots.
        return new FabricItemHandler(ContainerStorage.of(container, null));
    }

    @Override
    public ItemHandler wrapSidedContainer(WorldlyContainer container, Direction side) {
        // The side is passed through so the WorldlyContainer's per-face slot rules apply.
        return new FabricItemHandler(ContainerStorage.of(container, side));
    }

    @Override
    public FluidHandler getBlockFluidHandler(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, Direction side) {
        Storage<FluidVariant> storage = FluidStorage.SIDED.find(level, pos, state, blockEntity, side);
        return storage != null ? new FabricFluidHandler(storage) : null;
    }

    @Override
    public FluidHandler getEntityFluidHandler(Entity entity, Direction side) {
        // Entities never expose a fluid handler on this platform.
        return null;
    }

    @Override
    public FluidHandler getHeldItemFluidHandler(Player player, InteractionHand hand) {
        // A player-interaction context writes changes back to the item in the given hand, so
        // transfers through the returned handler alter what the player holds.
        var context = ContainerItemContext.forPlayerInteraction(player, hand);
        Storage<FluidVariant> storage = context.find(FluidStorage.ITEM);
        return storage != null ? new FabricFluidHandler(storage) : null;
    }

    @Override
    public FluidVolume getContainedFluid(ItemStack stack) {
        // A constant context doesn't write changes back, which fits this read-only query on the
        // given stack.
        var context = ContainerItemContext.withConstant(stack);
        Storage<FluidVariant> storage = context.find(FluidStorage.ITEM);
        if (storage != null) {
            // Only the first non-blank view is reported; any later views in the item are ignored.
            for (var view : storage) {
                if (!view.isResourceBlank()) {
                    // Math.max(1, ...) keeps a non-blank item from reporting zero: 40 droplets
                    // floor to 0 mB and are reported as 1 mB.
                    return new FluidVolume(
                            view.getResource().getFluid(),
                            (int) Math.max(1, view.getAmount() / FabricFluidHandler.DROPLETS_PER_MB),
                            view.getResource().getComponentsPatch()
                    );
                }
            }
        }
        return FluidVolume.EMPTY;
    }

    @Override
    public Component getFluidName(FluidVolume fluid) {
        // The volume is turned back into a variant with its fluid and components, so the
        // components reach the name lookup.
        return FluidVariantAttributes.getName(FabricFluidHandler.toVariant(fluid));
    }
}
