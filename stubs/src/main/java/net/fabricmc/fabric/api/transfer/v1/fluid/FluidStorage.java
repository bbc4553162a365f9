// Stand-in for Fabric Transfer API's FluidStorage (see README).
package net.fabricmc.fabric.api.transfer.v1.fluid;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.fabricmc.fabric.api.lookup.v1.item.ItemApiLookup;
import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Gives bucket items a one-bucket fluid storage: an empty bucket takes exactly 81000 units of a
 * fluid that has its own filled bucket, and a filled bucket gives up all of it, with the item swap
 * done through the container context. Nothing is registered on SIDED in this stub, whereas Fabric
 * exposes vanilla cauldrons there.
 */
public final class FluidStorage {
    public static final BlockApiLookup<Storage<FluidVariant>, Direction> SIDED = new BlockApiLookup<>();
    public static final ItemApiLookup<Storage<FluidVariant>, ContainerItemContext> ITEM = new ItemApiLookup<>();
    private static final long BUCKET = 81000;

    static {
        // Only bucket items already in the item registry when this class loads get a storage.
        for (Item item : BuiltInRegistries.ITEM) if (item instanceof BucketItem) ITEM.registerForItems((stack, context) -> new BucketStorage(context), item);
    }

    // One bucket's worth: the empty bucket fills with a whole bucket, a filled one gives it all.
    private record BucketStorage(ContainerItemContext context) implements SingleSlotStorage<FluidVariant> {
        private Fluid content() {
            return context.getItemVariant().getItem() instanceof BucketItem bucket ? bucket.content : Fluids.EMPTY;
        }

        private boolean exchange(Item item, TransactionContext transaction) {
            return context.exchange(ItemVariant.of(new ItemStack(item)), 1, transaction) == 1;
        }

        @Override
        public long insert(FluidVariant resource, long maxAmount, TransactionContext transaction) {
            Item full = resource.getFluid().getBucket();
            boolean fills = context.getItemVariant().getItem() == Items.BUCKET && full instanceof BucketItem bucket
                    && bucket.content == resource.getFluid() && resource.componentsMatch(DataComponentPatch.EMPTY);
            return fills && !resource.isBlank() && maxAmount >= BUCKET && exchange(full, transaction) ? BUCKET : 0;
        }

        @Override
        public long extract(FluidVariant resource, long maxAmount, TransactionContext transaction) {
            return !isResourceBlank() && resource.isOf(content()) && maxAmount >= BUCKET && exchange(Items.BUCKET, transaction) ? BUCKET : 0;
        }

        @Override
        public boolean isResourceBlank() {
            return content() == Fluids.EMPTY;
        }

        @Override
        public FluidVariant getResource() {
            return FluidVariant.of(content(), DataComponentPatch.EMPTY);
        }

        @Override
        public long getAmount() {
            return isResourceBlank() ? 0 : BUCKET;
        }

        @Override
        public long getCapacity() {
            return BUCKET;
        }
    }
}
