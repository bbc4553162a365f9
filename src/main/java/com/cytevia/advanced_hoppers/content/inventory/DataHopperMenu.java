/*
 * Lays out a hopper menu and handles shift-clicks. Slot indices 0 to size-1 are the hopper, the
 * next 27 the player's main inventory and the last 9 the hotbar, and the data values are synced
 * with addDataSlots. quickMoveStack relies on that index order to tell hopper slots from player
 * slots.
 */
package com.cytevia.advanced_hoppers.content.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The hopper's slots in a row at y 20, the player inventory from inventoryY, and the data values.
 */
public class DataHopperMenu extends AbstractContainerMenu {
    protected final Container hopper;
    protected final ContainerData data;

    public DataHopperMenu(MenuType<?> type, int id, Inventory playerInventory, Container hopper, ContainerData data, int inventoryY) {
        // Centres the row on x 80: five slots give 80 - 4 * 9 = 44, so they span 44 to 116 with
        // the middle one at 80, and a single slot sits at 80.
        this(type, id, playerInventory, hopper, data, inventoryY, 80 - (hopper.getContainerSize() - 1) * 9);
    }

    protected DataHopperMenu(MenuType<?> type, int id, Inventory playerInventory, Container hopper, ContainerData data,
                             int inventoryY, int hopperX) {
        super(type, id);
        this.hopper = hopper;
        this.data = data;
        for (int i = 0; i < hopper.getContainerSize(); i++) {
            addSlot(new Slot(hopper, i, hopperX + i * 18, 20));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player indices 9 to 35 are the main inventory, in three rows of 18 pixels below
                // inventoryY.
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, inventoryY + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Hotbar indices 0 to 8 go 58 pixels below inventoryY, 4 pixels under the third row.
            addSlot(new Slot(playerInventory, col, 8 + col * 18, inventoryY + 58));
        }
        addDataSlots(data);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem(), original = stack.copy();
        int size = this.hopper.getContainerSize();
        // Hopper stacks go into the player slots, tried from the end; player stacks go into the
        // hopper slots from the start. If nothing moved, EMPTY ends the shift-click.
        if (index < size ? !moveItemStackTo(stack, size, this.slots.size(), true) : !moveItemStackTo(stack, 0, size, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return this.hopper.stillValid(player);
    }
}
