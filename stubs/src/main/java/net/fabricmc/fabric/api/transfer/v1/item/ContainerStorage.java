// Stand-in for Fabric Transfer API's ContainerStorage (see README).
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.transfer.v1.item.base.SingleStackStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import org.jspecify.annotations.Nullable;

public final class ContainerStorage implements SlottedStorage<ItemVariant> {
    private final List<SingleSlotStorage<ItemVariant>> slots = new ArrayList<>();

    private ContainerStorage(Container container, @Nullable Direction side) {
        WorldlyContainer worldly = side != null && container instanceof WorldlyContainer w ? w : null;
        int[] ids = worldly != null ? worldly.getSlotsForFace(side) : IntStream.range(0, container.getContainerSize()).toArray();
        for (int id : ids) {
            slots.add(new SingleStackStorage() {
                @Override
                protected ItemStack getStack() {
                    return container.getItem(id);
                }

                @Override
                protected void setStack(ItemStack stack) {
                    container.setItem(id, stack);
                }

                @Override
                protected boolean canInsert(ItemVariant v) {
                    return container.canPlaceItem(id, v.toStack()) && (worldly == null || worldly.canPlaceItemThroughFace(id, v.toStack(), side));
                }

                @Override
                protected boolean canExtract(ItemVariant v) {
                    return container.canTakeItem(container, id, v.toStack()) && (worldly == null || worldly.canTakeItemThroughFace(id, v.toStack(), side));
                }

                @Override
                protected int getCapacity(ItemVariant v) {
                    return container.getMaxStackSize(v.toStack());
                }

                @Override
                protected void onFinalCommit() {
                    // Each touched slot calls setChanged at the outer commit, whereas Fabric marks
                    // the container changed once per transaction.
                    container.setChanged();
                }
            });
        }
    }

    /**
     * Builds a new wrapper on every call and fixes the slot ids here, whereas Fabric caches one
     * wrapper per container and side.
     */
    public static ContainerStorage of(Container container, @Nullable Direction side) {
        return new ContainerStorage(container, side);
    }

    @Override
    public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
        long done = 0;
        for (SingleSlotStorage<ItemVariant> slot : slots) if (done < maxAmount) done += slot.insert(resource, maxAmount - done, transaction);
        return done;
    }

    @Override
    public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
        long done = 0;
        for (SingleSlotStorage<ItemVariant> slot : slots) if (done < maxAmount) done += slot.extract(resource, maxAmount - done, transaction);
        return done;
    }

    @Override
    public Iterator<StorageView<ItemVariant>> iterator() {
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
}
