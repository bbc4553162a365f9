/*
 * Makes the data hopper menu a filter editor: hopper slots start at x 8 with the player inventory
 * at y 51, clicks on those slots never move real items, and shift-clicks move nothing.
 */
package com.cytevia.advanced_hoppers.content.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

/**
 * Hopper slots are filter entries: a click sets a one-item copy of the carried stack (an empty hand
 * clears it). Button N toggles data value N, a mode flag.
 */
public class FilterMenu extends DataHopperMenu {

    public FilterMenu(MenuType<?> type, int id, Inventory playerInventory, Container hopper, ContainerData data) {
        super(type, id, playerInventory, hopper, data, 51, 8);
    }

    public boolean isModeEnabled(int mode) {
        return this.data.get(mode) != 0;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Ids outside the data values are refused, so a stray button id cannot write out of range.
        if (id < 0 || id >= this.data.getCount()) {
            return false;
        }
        // Any non-zero value counts as on; the toggle always writes 0 or 1.
        this.data.set(id, isModeEnabled(id) ? 0 : 1);
        return true;
    }

    @Override
    public void clicked(int slotIndex, int buttonNum, ContainerInput input, Player player) {
        if (slotIndex < 0 || slotIndex >= this.hopper.getContainerSize()) {
            super.clicked(slotIndex, buttonNum, input, player);
            return;
        }
        // The carried stack itself is left untouched, so setting a filter slot costs no items.
        this.hopper.setItem(slotIndex, getCarried().copyWithCount(1));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }
}
