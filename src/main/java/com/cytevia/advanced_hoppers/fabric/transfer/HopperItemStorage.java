/*
 * Forwards Fabric item transfer to a ContainerStorage over the hopper. It adds a transactional
 * flag that records when an insertion landed in a hopper that was empty beforehand. Both the
 * storage-level insert and each per-slot insert through the Slot wrappers call onInserted. That
 * method snapshots the flag before raising it, so an aborted transaction lowers it again. Only on
 * the final outer commit is the flag consumed and the cooldown possibly applied. Extraction and
 * reads pass straight through.
 */
package com.cytevia.advanced_hoppers.fabric.transfer;

import com.cytevia.advanced_hoppers.content.blockentities.BaseHopperBlockEntity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.item.ContainerStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;

/**
 * ContainerStorage wrapper over a hopper that applies the transfer cooldown once an insertion
 * lands in a previously empty hopper and the transaction is committed.
 */
public class HopperItemStorage extends SnapshotParticipant<Boolean> implements SlottedStorage<ItemVariant> {

    private final BaseHopperBlockEntity hopper;
    /**
     * The cooldown value handed to the hopper at the final commit; it is fixed at construction.
     */
    private final int cooldown;
    private final ContainerStorage backing;
    private final List<SingleSlotStorage<ItemVariant>> slots;
    /**
     * Transactional state, saved and restored by the snapshot methods. True means that a commit
     * should consider applying the cooldown.
     */
    private boolean triggerCooldown;

    public HopperItemStorage(BaseHopperBlockEntity hopper, int cooldown) {
        this.hopper = hopper;
        this.cooldown = cooldown;
        this.backing = ContainerStorage.of(hopper, null);
        // Each backing slot is wrapped once, and all the wrappers share this storage's flag and
        // snapshots.
        this.slots = backing.getSlots().stream()
                .<SingleSlotStorage<ItemVariant>>map(Slot::new)
                .toList();
    }

    private void onInserted(boolean wasEmpty, long inserted, TransactionContext transaction) {
        // Insertions of zero items, or into a hopper that already held items, leave the flag
        // alone. Inserting 3 items into an empty hopper raises it.
        if (wasEmpty && inserted > 0L) {
            // Snapshot first, so an abort rolls the flag back to its earlier value.
            updateSnapshots(transaction);
            triggerCooldown = true;
        }
    }

    @Override
    public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
        // Emptiness must be read before the backing insert changes the contents.
        boolean wasEmpty = hopper.isEmpty();
        long inserted = backing.insert(resource, maxAmount, transaction);
        onInserted(wasEmpty, inserted, transaction);
        return inserted;
    }

    @Override
    public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
        return backing.extract(resource, maxAmount, transaction);
    }

    @Override
    public Iterator<StorageView<ItemVariant>> iterator() {
        // The list is wrapped as unmodifiable, so callers can't alter the slot wrappers through
        // this iterator.
        return Collections.<StorageView<ItemVariant>>unmodifiableList(slots).iterator();
    }

    @Override
    public int getSlotCount() {
        return slots.size();
    }

    @Override
    public SingleSlotStorage<ItemVariant> getSlot(int slot) {
        return slots.get(slot);
    }

    @Override
    protected Boolean createSnapshot() {
        return triggerCooldown;
    }

    @Override
    protected void readSnapshot(Boolean snapshot) {
        this.triggerCooldown = snapshot;
    }

    @Override
    protected void onFinalCommit() {
        if (triggerCooldown) {
            // The flag is cleared before acting, so a later commit can't apply the same cooldown
            // again.
            triggerCooldown = false;
            // The cooldown is set only when hopper.mayNotTransfer() holds at commit time.
            if (hopper.mayNotTransfer()) {
                hopper.setTransferCooldown(cooldown);
            }
        }
    }

    /**
     * Wraps a backing slot so that insertions through the slot instance also trigger the cooldown.
     */
    private class Slot implements SingleSlotStorage<ItemVariant> {
        private final SingleSlotStorage<ItemVariant> delegate;

        private Slot(SingleSlotStorage<ItemVariant> delegate) {
            this.delegate = delegate;
        }

        @Override
        public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            // Same order as the storage-level insert; emptiness is checked for the whole hopper,
            // not just this slot.
            boolean wasEmpty = hopper.isEmpty();
            long inserted = delegate.insert(resource, maxAmount, transaction);
            onInserted(wasEmpty, inserted, transaction);
            return inserted;
        }

        @Override
        public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            return delegate.extract(resource, maxAmount, transaction);
        }

        @Override
        public boolean isResourceBlank() {
            return delegate.isResourceBlank();
        }

        @Override
        public ItemVariant getResource() {
            return delegate.getResource();
        }

        @Override
        public long getAmount() {
            return delegate.getAmount();
        }

        @Override
        public long getCapacity() {
            return delegate.getCapacity();
        }
    }
}
