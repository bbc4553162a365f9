// Stand-in for Minecraft's Inventory (see README).
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    /**
     * Holds just the 36 main slots, whereas Minecraft's Inventory also covers armour and offhand,
     * for a size of 41.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final Player player;
    private int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelectedItem() {
        return items.get(selected);
    }

    public void setSelectedItem(ItemStack stack) {
        items.set(selected, stack);
    }

    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int k = -1; k < 36 && !stack.isEmpty(); k++) {
                int i = k < 0 ? selected : k;
                ItemStack in = items.get(i);
                int n = Math.min(stack.getCount(), getMaxStackSize(stack) - in.getCount());
                if (n <= 0 || (pass == 0 ? in.isEmpty() || !ItemStack.isSameItemSameComponents(in, stack) : !in.isEmpty())) continue;
                if (in.isEmpty()) items.set(i, stack.split(n));
                else {
                    in.grow(n);
                    stack.shrink(n);
                }
            }
        }
        return stack.isEmpty();
    }

    public int getContainerSize() {
        return items.size();
    }

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    public ItemStack removeItem(int slot, int count) {
        return ContainerHelper.removeItem(items, slot, count);
    }

    public ItemStack removeItemNoUpdate(int slot) {
        return ContainerHelper.takeItem(items, slot);
    }

    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    public void setChanged() {
    }

    public void clearContent() {
        for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.EMPTY);
    }

    public boolean stillValid(Player player) {
        return true;
    }
}
