// Stand-in for Minecraft's ContainerHelper (see README).
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ContainerHelper {
    public static ItemStack removeItem(List<ItemStack> items, int slot, int count) {
        return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && count > 0 ? items.get(slot).split(count) : ItemStack.EMPTY;
    }

    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
    }

    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        saveAllItems(output, items, true);
    }

    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items, boolean alwaysPutTag) {
        if (!alwaysPutTag && items.stream().allMatch(ItemStack::isEmpty)) return;
        var list = output.childrenList("Items");
        for (int i = 0; i < items.size(); i++) {
            ItemStack s = items.get(i);
            if (s.isEmpty()) continue;
            ValueOutput c = list.addChild();
            c.putByte("Slot", (byte) i);
            c.putString("id", BuiltInRegistries.ITEM.getKey(s.getItem()).toString());
            // Only id and count are written; Minecraft also saves the stack's data components,
            // which are lost here.
            c.putInt("count", s.getCount());
        }
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        for (ValueInput c : input.childrenListOrEmpty("Items")) {
            int slot = c.getByteOr("Slot", (byte) 0) & 255;
            // Reads back just id and count, so stored components never return.
            if (slot < items.size()) items.set(slot, new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(c.getStringOr("id", "air"))), c.getIntOr("count", 1)));
        }
    }
}
