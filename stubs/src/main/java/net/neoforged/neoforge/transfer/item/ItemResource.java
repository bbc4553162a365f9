// Stand-in for NeoForge's ItemResource (see README).
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.ItemStack;

/**
 * Without an equals override, two resources are equal only when they are the same instance, unlike
 * NeoForge's, which compare item and components.
 */
public final class ItemResource {
    public static final ItemResource EMPTY = new ItemResource(ItemStack.EMPTY);
    private final ItemStack stack; // one item: the item and its components

    private ItemResource(ItemStack stack) { this.stack = stack; }

    public static ItemResource of(ItemStack stack) { return stack.isEmpty() ? EMPTY : new ItemResource(stack.copyWithCount(1)); }

    public boolean isEmpty() { return this == EMPTY; }

    public boolean matches(ItemStack other) { return isEmpty() ? other.isEmpty() : ItemStack.isSameItemSameComponents(stack, other); }

    public ItemStack toStack(int count) { return isEmpty() || count <= 0 ? ItemStack.EMPTY : stack.copyWithCount(count); }
}
