// Stand-in for Minecraft's AbstractContainerMenu (see README).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jspecify.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final @Nullable MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) addDataSlot(DataSlot.forContainer(data, i));
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setData(int id, int value) {
        dataSlots.get(id).set(value);
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public void clicked(int slotIndex, int button, ContainerInput input, Player player) {
        // Out-of-range indices are ignored; Minecraft drops the carried stack on a click outside
        // the window.
        if (slotIndex < 0 || slotIndex >= slots.size()) return;
        Slot slot = slots.get(slotIndex);
        if (input == ContainerInput.QUICK_MOVE) {
            // Runs quickMoveStack once; Minecraft repeats it while the slot still holds the same
            // item.
            quickMoveStack(player, slotIndex);
            return;
        }
        // Every input other than QUICK_MOVE acts as a plain pick-up or place here.
        ItemStack s = slot.getItem(), c = carried;
        if (s.isEmpty()) {
            if (!c.isEmpty() && slot.mayPlace(c)) carried = slot.safeInsert(c, button == 0 ? c.getCount() : 1);
        } else if (slot.mayPickup(player)) {
            if (c.isEmpty()) {
                carried = slot.remove(Math.min(button == 0 ? s.getCount() : (s.getCount() + 1) / 2, s.getMaxStackSize()));
            } else if (slot.mayPlace(c)) {
                if (ItemStack.isSameItemSameComponents(s, c)) carried = slot.safeInsert(c, button == 0 ? c.getCount() : 1);
                else if (c.getCount() <= slot.getMaxStackSize(c)) {
                    carried = s;
                    slot.set(c);
                }
            } else if (ItemStack.isSameItemSameComponents(s, c)) {
                int n = Math.min(s.getCount(), c.getMaxStackSize() - c.getCount());
                if (n > 0) c.grow(slot.remove(n).getCount());
            }
        }
        slot.setChanged();
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack in = slot.getItem();
                if (pass == 0 ? ItemStack.isSameItemSameComponents(in, stack) && !in.isEmpty() : in.isEmpty()) {
                    int before = stack.getCount();
                    slot.safeInsert(stack, before);
                    moved |= stack.getCount() != before;
                }
            }
        }
        return moved;
    }

    public void removed(Player player) {
        // Whatever does not fit in the inventory is lost here, whereas Minecraft drops it in the
        // world.
        if (!carried.isEmpty()) player.getInventory().add(carried);
        carried = ItemStack.EMPTY;
    }

    /**
     * Copies slots, data and the carried stack straight into another menu, which Minecraft does
     * with network packets.
     */
    public void syncTo(AbstractContainerMenu clientCopy) {
        for (int i = 0; i < slots.size(); i++) {
            Slot slot = slots.get(i), copy = clientCopy.slots.get(i);
            if (copy.container != slot.container) copy.set(slot.getItem().copy());
        }
        for (int i = 0; i < dataSlots.size(); i++) clientCopy.setData(i, (short) dataSlots.get(i).get());
        clientCopy.carried = carried.copy();
    }
}
