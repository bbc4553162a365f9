/*
 * Menu for choosing a flopper's fluid filter: one display-only ghost slot showing the filter
 * fluid's bucket, then the player inventory and hotbar. Six synced values carry fluid id, amount
 * and capacity as 16-bit halves, and filter id. Clicking the ghost slot with a fluid-holding item
 * sets the filter, with an empty cursor clears it; the carried item is never used up.
 */
package com.cytevia.advanced_hoppers.content.inventory;

import com.cytevia.advanced_hoppers.content.blockentities.FilteredFlopperBlockEntity;
import com.cytevia.advanced_hoppers.platform.Services;
import com.cytevia.advanced_hoppers.registries.AHRegistry;
import com.cytevia.advanced_hoppers.transfer.FluidVolume;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

import org.jspecify.annotations.Nullable;

public class FilteredFlopperMenu extends AbstractContainerMenu {

    /**
     * Null when built by the two-argument constructor; then clicks only change the ghost slot and
     * stillValid returns true.
     */
    private final @Nullable FilteredFlopperBlockEntity flopper;
    private final ContainerData data;
    private final Container ghost = new SimpleContainer(1);

    public FilteredFlopperMenu(int id, Inventory playerInventory, @Nullable FilteredFlopperBlockEntity flopper, ContainerData data) {
        super(AHRegistry.FILTERED_FLOPPER_MENU, id);
        this.flopper = flopper;
        this.data = data;

        if (flopper != null && flopper.getFilter() != Fluids.EMPTY) {
            ghost.setItem(0, new ItemStack(flopper.getFilter().getBucket()));
        }

        // Placement and pickup are refused so vanilla handling never moves items through this
        // slot; clicked handles slot 0 itself.
        addSlot(new Slot(ghost, 0, 52, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public boolean mayPickup(Player player) {
                return false;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Indices 9 to 35 are the main rows: row 1, col 2 is index 20 at x 44, y 102.
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
        }

        addDataSlots(data);
    }

    public FilteredFlopperMenu(int id, Inventory playerInventory) {
        this(id, playerInventory, null, new SimpleContainerData(6));
    }

    // Data slots only carry 16 bits, so larger values are split across two slots
    private static int join(int low, int high) {
        // Masking stops a sign-extended value from filling the upper bits; low 0x86A0 and high
        // 0x0001 give 0x186A0, which is 100000.
        return (low & 0xFFFF) | ((high & 0xFFFF) << 16);
    }

    public Fluid getFluid() {
        return BuiltInRegistries.FLUID.byId(data.get(0));
    }

    public int getAmount() {
        return join(data.get(1), data.get(2));
    }

    public int getCapacity() {
        // Never below 1, so a ratio of amount over capacity cannot divide by zero.
        return Math.max(1, join(data.get(3), data.get(4)));
    }

    public Fluid getFilter() {
        return BuiltInRegistries.FLUID.byId(data.get(5));
    }

    @Override
    public void clicked(int slotIndex, int buttonNum, ContainerInput input, Player player) {
        if (slotIndex != 0) {
            super.clicked(slotIndex, buttonNum, input, player);
            return;
        }
        ItemStack carried = getCarried();
        // A non-empty item holding no fluid is ignored, leaving both the ghost slot and the filter
        // unchanged.
        FluidVolume contained = carried.isEmpty() ? FluidVolume.EMPTY : Services.PLATFORM.getContainedFluid(carried);
        if (!carried.isEmpty() && contained.isEmpty()) {
            return;
        }
        // Shows a one-item copy of the cursor, or clears the slot when the cursor is empty, which
        // also resets the filter to Fluids.EMPTY.
        ghost.setItem(0, carried.isEmpty() ? ItemStack.EMPTY : carried.copyWithCount(1));
        if (flopper != null) {
            flopper.setFilter(contained.isEmpty() ? Fluids.EMPTY : contained.getFluid());
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return flopper == null || !flopper.isRemoved() && Container.stillValidBlockEntity(flopper, player);
    }
}
