/*
 * Holds a five-slot item filter with three mode flags and decides whether a stack passes. matches
 * scans the non-empty slots through same, which compares by item, or by item and components in
 * exact mode, and in tag mode also by shared tags; blacklist mode inverts the outcome. load and
 * save round-trip slots and flags under fixed keys.
 */
package com.cytevia.advanced_hoppers.content.filter;

import net.minecraft.core.NonNullList;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ItemFilter {

    public static final int SIZE = 5;

    /**
     * Indices into modes for mode, toggle and setMode; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int BLACKLIST = 0, TAGS = 1, EXACT = 2;

    private NonNullList<ItemStack> slots = NonNullList.withSize(SIZE, ItemStack.EMPTY);
    private final boolean[] modes = new boolean[3];

    public NonNullList<ItemStack> slots() {
        return slots;
    }

    public boolean mode(int mode) {
        return modes[mode];
    }

    public void toggle(int mode) {
        modes[mode] = !modes[mode];
    }

    public void setMode(int mode, boolean value) {
        modes[mode] = value;
    }

    public boolean matches(ItemStack stack) {
        boolean any = false;
        boolean listed = false;
        for (ItemStack filter : slots) {
            if (filter.isEmpty()) continue;
            any = true;
            if (same(filter, stack)) {
                listed = true;
                break;
            }
        }

        // An empty filter lets everything through
        if (!any) return true;
        // Whitelist passes only listed stacks and blacklist only unlisted ones: with blacklist on
        // and a matching slot, true != true gives false.
        return modes[BLACKLIST] != listed;
    }

    private boolean same(ItemStack filter, ItemStack stack) {
        if (modes[EXACT] ? ItemStack.isSameItemSameComponents(filter, stack) : ItemStack.isSameItem(filter, stack)) {
            return true;
        }
        return modes[TAGS] && stack.typeHolder().tags().anyMatch(filter::is);
    }

    public void load(ValueInput input) {
        // The list is replaced rather than kept, so no old items survive a load where FilterSlots
        // is absent.
        slots = NonNullList.withSize(SIZE, ItemStack.EMPTY);
        input.child("FilterSlots").ifPresent(filterInput -> ContainerHelper.loadAllItems(filterInput, slots));
        modes[BLACKLIST] = input.getBooleanOr("Blacklist", false);
        modes[TAGS] = input.getBooleanOr("TagMode", false);
        modes[EXACT] = input.getBooleanOr("ExactMode", false);
    }

    public void save(ValueOutput output) {
        ContainerHelper.saveAllItems(output.child("FilterSlots"), slots, true);
        output.putBoolean("Blacklist", modes[BLACKLIST]);
        output.putBoolean("TagMode", modes[TAGS]);
        output.putBoolean("ExactMode", modes[EXACT]);
    }
}
