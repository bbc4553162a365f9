// Stand-in for NeoForge's BucketResourceHandler (see README).
package net.neoforged.neoforge.transfer.fluid;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

// Whole buckets only: the accessed bucket is exchanged for the filled or the empty one
public record BucketResourceHandler(ItemAccess access) implements ResourceHandler<FluidResource> {
    @Override public int size() { return 1; }

    @Override
    public FluidResource getResource(int index) {
        return access.getResource().toStack(1).getItem() instanceof BucketItem bucket ? FluidResource.of(bucket.content, DataComponentPatch.EMPTY) : FluidResource.EMPTY;
    }

    @Override public long getAmountAsLong(int index) { return getResource(index).isEmpty() ? 0 : 1000; }

    @Override public long getCapacityAsLong(int index, FluidResource resource) { return 1000; }

    @Override
    public boolean isValid(int index, FluidResource resource) {
        return resource.getFluid().getBucket() instanceof BucketItem && resource.getComponentsPatch().equals(DataComponentPatch.EMPTY);
    }

    @Override
    public int insert(int index, FluidResource resource, int amount, TransactionContext transaction) {
        return amount >= 1000 && getResource(index).isEmpty() && isValid(index, resource)
                && access.exchange(ItemResource.of(new ItemStack(resource.getFluid().getBucket())), 1, transaction) == 1 ? 1000 : 0;
    }

    @Override
    public int extract(int index, FluidResource resource, int amount, TransactionContext transaction) {
        return amount >= 1000 && !resource.isEmpty() && resource.equals(getResource(index))
                && access.exchange(ItemResource.of(new ItemStack(Items.BUCKET)), 1, transaction) == 1 ? 1000 : 0;
    }
}
