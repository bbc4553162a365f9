/*
 * Exposes a filtered hopper to Fabric item transfer as a view over its container. Both filter
 * checks reject every resource, so neither insertion nor extraction can pass through it.
 */
package com.cytevia.advanced_hoppers.fabric.transfer;

import com.cytevia.advanced_hoppers.content.blockentities.FilteredHopperBlockEntity;

import net.fabricmc.fabric.api.transfer.v1.item.ContainerStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.base.FilteringStorage;

public class FilteredHopperItemStorage extends FilteringStorage<ItemVariant> {

    public FilteredHopperItemStorage(FilteredHopperBlockEntity hopper) {
        super(ContainerStorage.of(hopper, null));
    }

    @Override
    protected boolean canInsert(ItemVariant resource) {
        return false;
    }

    @Override
    protected boolean canExtract(ItemVariant resource) {
        return false;
    }
}
