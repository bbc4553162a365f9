/*
 * Lets a void hopper take items through Fabric transfer without storing them, answering each
 * insertion from the hopper's accepts check alone.
 */
package com.cytevia.advanced_hoppers.fabric.transfer;

import com.cytevia.advanced_hoppers.content.blockentities.VoidHopperBlockEntity;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.base.InsertionOnlyStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public class VoidItemStorage implements InsertionOnlyStorage<ItemVariant> {

    private final VoidHopperBlockEntity hopper;

    public VoidItemStorage(VoidHopperBlockEntity hopper) {
        this.hopper = hopper;
    }

    /**
     * The accepts check sees a one-item stack of the variant, yet the full maxAmount is reported
     * as taken. No state changes, so the transaction needs no bookkeeping.
     */
    @Override
    public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
        // Accepted items are discarded.
        return hopper.accepts(resource.toStack()) ? maxAmount : 0;
    }
}
