/*
 * Presents a Fabric item Storage as an indexed ItemHandler. The slot list comes from
 * SlottedStorage slots when the storage offers them, and otherwise from one pass over its views.
 * Reads and extraction address those views by index. Insertion goes to the storage as a whole,
 * which picks the target slots itself. Every call runs inside the Fabric transaction unwrapped
 * from the caller's TransferTransaction.
 */
package com.cytevia.advanced_hoppers.fabric.platform;

import com.cytevia.advanced_hoppers.transfer.ItemHandler;
import com.cytevia.advanced_hoppers.transfer.TransferTransaction;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.minecraft.world.item.ItemStack;

/**
 * Adapts Fabric item Storage instances (block entity sides, player inventories and ContainerStorage
 * wrappers) to the abstract ItemHandler slot model.
 */
public class FabricItemHandler implements ItemHandler {

    private final Storage<ItemVariant> storage;
    private final List<StorageView<ItemVariant>> views = new ArrayList<>();

    public FabricItemHandler(Storage<ItemVariant> storage) {
        this.storage = storage;
        // Slotted storages supply their slots directly, so indices line up with the storage's own
        // slot numbering.
        if (storage instanceof SlottedStorage<ItemVariant> slotted) {
            views.addAll(slotted.getSlots());
        } else {
            for (StorageView<ItemVariant> view : storage) {
                views.add(view);
            }
        }
    }

    @Override
    public int size() {
        return views.size();
    }

    @Override
    public ItemStack getStack(int slot) {
        StorageView<ItemVariant> view = views.get(slot);
        if (view.isResourceBlank()) return ItemStack.EMPTY;
        // The long amount is clamped before the int cast, and a new stack is built from the
        // variant.
        return view.getResource().toStack((int) Math.min(view.getAmount(), Integer.MAX_VALUE));
    }

    @Override
    public int getCapacity(int slot, ItemStack resource) {
        return (int) Math.min(views.get(slot).getCapacity(), Integer.MAX_VALUE);
    }

    @Override
    public int insert(ItemStack resource, int amount, TransferTransaction transaction) {
        if (resource.isEmpty() || amount <= 0) return 0;
        // No slot is chosen here; the storage decides where the items go. Fabric keeps the result
        // at or below amount, so the int cast loses nothing.
        return (int) storage.insert(ItemVariant.of(resource), amount, FabricTransaction.unwrap(transaction));
    }

    @Override
    public int extract(int slot, ItemStack resource, int amount, TransferTransaction transaction) {
        if (resource.isEmpty() || amount <= 0) return 0;
        // Unlike insertion, extraction is limited to the view at the given index.
        return (int) views.get(slot).extract(ItemVariant.of(resource), amount, FabricTransaction.unwrap(transaction));
    }
}
