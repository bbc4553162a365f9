/*
 * Exposes a flopper's fluid tank to Fabric as one extraction-only slot, reporting the tank's
 * millibuckets as droplets. Extraction edits the tank directly, after recording a copy of its
 * fluid as a snapshot. An aborted transaction restores that copy. Only the final commit notifies
 * the tank that its contents changed.
 */
package com.cytevia.advanced_hoppers.fabric.transfer;

import com.cytevia.advanced_hoppers.content.blockentities.FlopperBlockEntity;
import com.cytevia.advanced_hoppers.fabric.platform.FabricFluidHandler;
import com.cytevia.advanced_hoppers.transfer.FluidVolume;
import com.cytevia.advanced_hoppers.transfer.SimpleFluidTank;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;

public class FlopperFluidStorage extends SnapshotParticipant<FluidVolume> implements SingleSlotStorage<FluidVariant> {

    private final SimpleFluidTank tank;

    public FlopperFluidStorage(FlopperBlockEntity flopper) {
        this.tank = flopper.getTank();
    }

    @Override
    public boolean supportsInsertion() {
        return false;
    }

    @Override
    public long insert(FluidVariant resource, long maxAmount, TransactionContext transaction) {
        return 0;
    }

    @Override
    public long extract(FluidVariant resource, long maxAmount, TransactionContext transaction) {
        FluidVolume fluid = tank.getFluid();
        // Only the same fluid with matching components can be drawn.
        if (fluid.isEmpty() || !resource.isOf(fluid.getFluid()) || !resource.componentsMatch(fluid.getComponents())) {
            return 0;
        }
        // The requested maxAmount is floored to millibuckets. A request of 100 droplets takes 1 mB
        // and reports 81 droplets, while a request under 81 droplets takes nothing.
        int amount = (int) Math.min(fluid.getAmount(), maxAmount / FabricFluidHandler.DROPLETS_PER_MB);
        if (amount <= 0) return 0;
        // The snapshot has to be taken before the tank changes, so that an abort can restore it.
        updateSnapshots(transaction);
        tank.setFluid(fluid.copyWithAmount(fluid.getAmount() - amount));
        return amount * FabricFluidHandler.DROPLETS_PER_MB;
    }

    @Override
    public boolean isResourceBlank() {
        return tank.isEmpty();
    }

    @Override
    public FluidVariant getResource() {
        return FabricFluidHandler.toVariant(tank.getFluid());
    }

    @Override
    public long getAmount() {
        return tank.getFluidAmount() * FabricFluidHandler.DROPLETS_PER_MB;
    }

    @Override
    public long getCapacity() {
        return tank.getCapacity() * FabricFluidHandler.DROPLETS_PER_MB;
    }

    @Override
    protected FluidVolume createSnapshot() {
        // Stores a copy(), so later edits to the tank don't reach the saved state.
        return tank.getFluid().copy();
    }

    @Override
    protected void readSnapshot(FluidVolume snapshot) {
        tank.setFluid(snapshot);
    }

    @Override
    protected void onFinalCommit() {
        // Runs once, after the outermost transaction commits.
        tank.onContentsChanged();
    }
}
