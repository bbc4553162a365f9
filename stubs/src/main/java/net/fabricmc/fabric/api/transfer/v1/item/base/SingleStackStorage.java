// Stand-in for Fabric Transfer API's SingleStackStorage (see README).
package net.fabricmc.fabric.api.transfer.v1.item.base;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.world.item.ItemStack;

public abstract class SingleStackStorage extends SnapshotParticipant<ItemStack> implements SingleSlotStorage<ItemVariant> {
    protected abstract ItemStack getStack();

    protected abstract void setStack(ItemStack stack);

    protected boolean canInsert(ItemVariant itemVariant) {
        return true;
    }

    protected boolean canExtract(ItemVariant itemVariant) {
        return true;
    }

    protected int getCapacity(ItemVariant itemVariant) {
        return itemVariant.toStack().getMaxStackSize();
    }

    @Override
    public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
        ItemStack stack = getStack();
        // A blank resource or a non-positive amount simply gives 0 here, whereas Fabric's
        // SingleStackStorage throws on a blank resource or a negative amount.
        if (resource.isBlank() || !stack.isEmpty() && !resource.matches(stack) || !canInsert(resource)) return 0;
        int amount = (int) Math.min(maxAmount, getCapacity(resource) - stack.getCount());
        if (amount <= 0) return 0;
        updateSnapshots(transaction);
        setStack(resource.toStack(stack.getCount() + amount));
        return amount;
    }

    @Override
    public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
        ItemStack stack = getStack();
        if (!resource.matches(stack) || !canExtract(resource) || maxAmount <= 0) return 0;
        int amount = (int) Math.min(maxAmount, stack.getCount());
        updateSnapshots(transaction);
        setStack(amount == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - amount));
        return amount;
    }

    @Override
    public boolean isResourceBlank() {
        return getStack().isEmpty();
    }

    @Override
    public ItemVariant getResource() {
        return ItemVariant.of(getStack());
    }

    @Override
    public long getAmount() {
        return getStack().getCount();
    }

    @Override
    public long getCapacity() {
        return getCapacity(getResource());
    }

    @Override
    protected ItemStack createSnapshot() {
        return getStack().copy();
    }

    @Override
    protected void readSnapshot(ItemStack snapshot) {
        setStack(snapshot);
    }
}
