/*
 * Lets the mod's shared transfer code work with a NeoForge item resource handler. Stacks become
 * ItemResource on the way in, and getStack rebuilds a stack from a slot's resource and its amount.
 * Inserts and extracts run inside the NeoForge transaction unwrapped from the given
 * TransferTransaction, so they commit or roll back with it.
 */
package com.cytevia.advanced_hoppers.neoforge.platform;

import com.cytevia.advanced_hoppers.transfer.ItemHandler;
import com.cytevia.advanced_hoppers.transfer.TransferTransaction;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;

/**
 * Facade over {@code ResourceHandler<ItemResource>}.
 */
public record NeoForgeItemHandler(ResourceHandler<ItemResource> handler) implements ItemHandler {

    @Override
    public int size() {
        return handler.size();
    }

    @Override
    public ItemStack getStack(int slot) {
        return handler.getResource(slot).toStack(handler.getAmountAsInt(slot));
    }

    @Override
    public int getCapacity(int slot, ItemStack resource) {
        return handler.getCapacityAsInt(slot, ItemResource.of(resource));
    }

    @Override
    public int insert(ItemStack resource, int amount, TransferTransaction transaction) {
        // Empty stacks and non-positive amounts return 0 without reaching the handler; extract
        // applies the same guard.
        if (resource.isEmpty() || amount <= 0) return 0;
        return handler.insert(ItemResource.of(resource), amount, NeoForgeTransaction.unwrap(transaction));
    }

    @Override
    public int extract(int slot, ItemStack resource, int amount, TransferTransaction transaction) {
        if (resource.isEmpty() || amount <= 0) return 0;
        return handler.extract(slot, ItemResource.of(resource), amount, NeoForgeTransaction.unwrap(transaction));
    }
}
