/*
 * Adapts a Fabric fluid Storage to the mod's millibucket-based FluidHandler. Reads go through the
 * StorageView list captured at construction, while insert and extract act on the whole storage.
 * Every quantity is converted with DROPLETS_PER_MB, and droplets are floored to whole
 * millibuckets. Each transfer first probes the storage in a nested transaction that is then
 * discarded. It then repeats the floored amount on the caller's transaction, so no fraction of a
 * millibucket is ever moved.
 */
package com.cytevia.advanced_hoppers.fabric.platform;

import com.cytevia.advanced_hoppers.transfer.FluidHandler;
import com.cytevia.advanced_hoppers.transfer.FluidVolume;
import com.cytevia.advanced_hoppers.transfer.TransferTransaction;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

/**
 * Unifies Fabric fluid Storage instances into the abstract FluidHandler slot model. Resources are
 * keyed by fluid + components, quantities are converted to millibuckets.
 */
public class FabricFluidHandler implements FluidHandler {

    /**
     * Used as the exact factor in both directions: 8100 droplets become 100 mB, and 80 droplets
     * become 0 mB.
     */
    public static final long DROPLETS_PER_MB = 81; // FluidConstants.BUCKET / 1000

    private final Storage<FluidVariant> storage;
    /**
     * Filled once in the constructor, so size() and the slot indices reflect the storage's views
     * at that moment.
     */
    private final List<StorageView<FluidVariant>> views = new ArrayList<>();

    public FabricFluidHandler(Storage<FluidVariant> storage) {
        this.storage = storage;
        for (StorageView<FluidVariant> view : storage) {
            views.add(view);
        }
    }

    public static FluidVariant toVariant(FluidVolume volume) {
        return FluidVariant.of(volume.getFluid(), volume.getComponents());
    }

    private static FluidVolume toVolume(FluidVariant variant, long droplets) {
        // Floors droplets to millibuckets and clamps to Integer.MAX_VALUE before the int cast, so
        // a huge amount can't wrap to a negative number.
        return new FluidVolume(variant.getFluid(), (int) Math.min(droplets / DROPLETS_PER_MB, Integer.MAX_VALUE), variant.getComponentsPatch());
    }

    @Override
    public int size() {
        return views.size();
    }

    @Override
    public FluidVolume getFluid(int slot) {
        StorageView<FluidVariant> view = views.get(slot);
        return view.isResourceBlank() ? FluidVolume.EMPTY : toVolume(view.getResource(), view.getAmount());
    }

    @Override
    public int getCapacity(int slot, FluidVolume resource) {
        // The resource argument isn't consulted. Only the view's own capacity counts, converted
        // and clamped like amounts.
        return (int) Math.min(views.get(slot).getCapacity() / DROPLETS_PER_MB, Integer.MAX_VALUE);
    }

    @Override
    public int insert(FluidVolume resource, int amount, TransferTransaction transaction) {
        if (resource.isEmpty() || amount <= 0) return 0;
        FluidVariant variant = toVariant(resource);
        TransactionContext ctx = FabricTransaction.unwrap(transaction);
        long accepted;
        // The nested transaction closes without a commit, which aborts it, so this call only
        // measures what the storage would accept.
        try (Transaction nested = ctx.openNested()) {
            // The product amount * DROPLETS_PER_MB is computed as a long, so a large int amount
            // can't overflow here.
            accepted = storage.insert(variant, amount * DROPLETS_PER_MB, nested);
        }
        long mb = accepted / DROPLETS_PER_MB;
        // Example: amount 10 asks for 810 droplets. If 500 are accepted, mb is 6, 486 droplets are
        // inserted for real, and the method returns 6.
        if (mb == 0) return 0;
        // Re-apply on the real context in whole millibuckets, rounded down to stay within the
        // simulated headroom.
        long reinserted = storage.insert(variant, mb * DROPLETS_PER_MB, ctx);
        return (int) (reinserted / DROPLETS_PER_MB);
    }

    @Override
    public int extract(FluidVolume resource, int amount, TransferTransaction transaction) {
        if (resource.isEmpty() || amount <= 0) return 0;
        FluidVariant variant = toVariant(resource);
        TransactionContext ctx = FabricTransaction.unwrap(transaction);
        long extracted;
        try (Transaction nested = ctx.openNested()) {
            extracted = storage.extract(variant, amount * DROPLETS_PER_MB, nested);
        }
        // Same flooring as insert: a probe that yields fewer than 81 droplets moves nothing at
        // all.
        long mb = extracted / DROPLETS_PER_MB;
        if (mb == 0) return 0;
        long removed = storage.extract(variant, mb * DROPLETS_PER_MB, ctx);
        return (int) (removed / DROPLETS_PER_MB);
    }
}
