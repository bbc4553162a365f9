/*
 * Exposes a hopper's inventory as a NeoForge item resource handler that forwards every operation
 * to a container wrapper over the hopper. Both insert paths note whether the hopper was empty
 * before the insert and set a pending-cooldown flag once items actually arrive. The flag is
 * journaled as the snapshot state, so a rolled-back transaction also undoes it. Only when the root
 * transaction commits is the flag cleared and the cooldown applied.
 */
package com.cytevia.advanced_hoppers.neoforge.transfer;

import com.cytevia.advanced_hoppers.content.blockentities.BaseHopperBlockEntity;

import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.VanillaContainerWrapper;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * Wraps a hopper's own {@link BaseHopperBlockEntity} container for external insertions and schedules
 * a transfer cooldown when an insertion lands in a previously empty hopper and the hopper reports
 * {@code mayNotTransfer()}.
 */
public class HopperResourceHandler extends SnapshotJournal<Boolean> implements ResourceHandler<ItemResource> {

    private final BaseHopperBlockEntity hopper;
    /**
     * Number of ticks passed to setTransferCooldown when the pending cooldown is applied.
     */
    private final int cooldown;
    private final ResourceHandler<ItemResource> backing;
    /**
     * Pending-cooldown flag; it is true only between a qualifying insert and the root commit or
     * rollback that follows.
     */
    private boolean triggerCooldown;

    public HopperResourceHandler(BaseHopperBlockEntity hopper, int cooldown) {
        this.hopper = hopper;
        this.cooldown = cooldown;
        this.backing = VanillaContainerWrapper.of(hopper);
    }

    /**
     * updateSnapshots has to run before the flag changes so the journal records the previous
     * value; if the transaction is aborted, the flag returns to that value.
     */
    private void onInserted(boolean wasEmpty, int inserted, TransactionContext transaction) {
        if (wasEmpty && inserted > 0) {
            updateSnapshots(transaction);
            this.triggerCooldown = true;
        }
    }

    @Override
    public int size() {
        return this.backing.size();
    }

    @Override
    public ItemResource getResource(int index) {
        return this.backing.getResource(index);
    }

    @Override
    public long getAmountAsLong(int index) {
        return this.backing.getAmountAsLong(index);
    }

    @Override
    public long getCapacityAsLong(int index, ItemResource resource) {
        return this.backing.getCapacityAsLong(index, resource);
    }

    @Override
    public boolean isValid(int index, ItemResource resource) {
        return this.backing.isValid(index, resource);
    }

    @Override
    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        // Emptiness is read before delegating, because afterwards the hopper already holds the new
        // items.
        boolean wasEmpty = this.hopper.isEmpty();
        int inserted = this.backing.insert(index, resource, amount, transaction);
        onInserted(wasEmpty, inserted, transaction);
        return inserted;
    }

    @Override
    public int insert(ItemResource resource, int amount, TransactionContext transaction) {
        boolean wasEmpty = this.hopper.isEmpty();
        int inserted = this.backing.insert(resource, amount, transaction);
        onInserted(wasEmpty, inserted, transaction);
        return inserted;
    }

    @Override
    public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
        // Extraction never touches the cooldown flag.
        return this.backing.extract(index, resource, amount, transaction);
    }

    @Override
    protected Boolean createSnapshot() {
        // The snapshot is just the flag, which is the only state this journal tracks.
        return this.triggerCooldown;
    }

    @Override
    protected void revertToSnapshot(Boolean snapshot) {
        this.triggerCooldown = snapshot;
    }

    @Override
    protected void onRootCommit(Boolean originalState) {
        // Applies the pending cooldown once the outermost transaction commits.
        if (this.triggerCooldown) {
            // The flag is cleared whether or not the cooldown is applied, so a later commit does
            // not apply it again.
            this.triggerCooldown = false;
            if (this.hopper.mayNotTransfer()) {
                this.hopper.setTransferCooldown(this.cooldown);
            }
        }
    }
}
