// Stand-in for NeoForge's VanillaContainerWrapper (see README).
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.*;

public class VanillaContainerWrapper extends SnapshotJournal<ItemStack[]> implements ResourceHandler<ItemResource> {
    final Container container;

    VanillaContainerWrapper(Container container) { this.container = container; }

    public static ResourceHandler<ItemResource> of(Container container) { return new VanillaContainerWrapper(container); }

    int slot(int index) { return index; }

    boolean canInsert(int slot, ItemStack stack) { return container.canPlaceItem(slot, stack); }

    boolean canExtract(int slot, ItemStack stack) { return true; }

    @Override public int size() { return container.getContainerSize(); }

    @Override public ItemResource getResource(int index) { return ItemResource.of(container.getItem(slot(index))); }

    @Override public long getAmountAsLong(int index) { return container.getItem(slot(index)).getCount(); }

    @Override
    public long getCapacityAsLong(int index, ItemResource resource) {
        int max = container.getMaxStackSize();
        return resource.isEmpty() ? max : Math.min(max, resource.toStack(1).getMaxStackSize());
    }

    @Override public boolean isValid(int index, ItemResource resource) { return canInsert(slot(index), resource.toStack(1)); }

    @Override
    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        ItemStack current = container.getItem(slot(index));
        int moved = (int) Math.min(amount, getCapacityAsLong(index, resource) - current.getCount());
        if (moved <= 0 || resource.isEmpty() || !current.isEmpty() && !resource.matches(current) || !isValid(index, resource)) return 0;
        updateSnapshots(transaction);
        container.setItem(slot(index), resource.toStack(current.getCount() + moved));
        return moved;
    }

    @Override
    public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
        ItemStack current = container.getItem(slot(index));
        int moved = Math.min(amount, current.getCount());
        if (moved <= 0 || !resource.matches(current) || !canExtract(slot(index), current)) return 0;
        updateSnapshots(transaction);
        container.setItem(slot(index), resource.toStack(current.getCount() - moved));
        return moved;
    }

    @Override
    protected ItemStack[] createSnapshot() {
        ItemStack[] stacks = new ItemStack[container.getContainerSize()];
        for (int i = 0; i < stacks.length; i++) stacks[i] = container.getItem(i).copy();
        return stacks;
    }

    @Override
    protected void revertToSnapshot(ItemStack[] snapshot) {
        for (int i = 0; i < snapshot.length; i++) container.setItem(i, snapshot[i]);
    }

    @Override protected void onRootCommit(ItemStack[] originalState) { container.setChanged(); }
}
