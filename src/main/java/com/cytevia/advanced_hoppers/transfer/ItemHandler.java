/*
 * Slot-indexed item storage: unlike FluidHandler, extract names a slot while insert does not, and
 * both run within a TransferTransaction.
 */
package com.cytevia.advanced_hoppers.transfer;

import net.minecraft.world.item.ItemStack;

public interface ItemHandler {
    int size();

    ItemStack getStack(int slot);

    int getCapacity(int slot, ItemStack stack);

    int insert(ItemStack stack, int maxAmount, TransferTransaction transaction);

    int extract(int slot, ItemStack stack, int maxAmount, TransferTransaction transaction);
}
