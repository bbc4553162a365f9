/*
 * Slotless menu that shows and hands out an XP hopper's stored experience. Two synced values hold
 * the low and high 16 bits of the amount, which getStoredXp rejoins, and button ids from TAKE_ONE
 * to TAKE_ALL go to the block entity's take with the clicking player. The two-argument constructor
 * has no block entity, so it only displays data and always stays valid.
 */
package com.cytevia.advanced_hoppers.content.inventory;

import com.cytevia.advanced_hoppers.content.blockentities.XpHopperBlockEntity;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jspecify.annotations.Nullable;

public class XpHopperMenu extends AbstractContainerMenu {

    private final @Nullable XpHopperBlockEntity hopper;
    private final ContainerData data;

    public XpHopperMenu(int id, Inventory playerInventory, @Nullable XpHopperBlockEntity hopper, ContainerData data) {
        super(AHRegistry.XP_HOPPER_MENU, id);
        this.hopper = hopper;
        this.data = data;
        addDataSlots(data);
    }

    public XpHopperMenu(int id, Inventory playerInventory) {
        this(id, playerInventory, null, new SimpleContainerData(2));
    }

    public int getStoredXp() {
        // For example data 0 at 0x0000 and data 1 at 0x0002 give 131072.
        return (data.get(0) & 0xFFFF) | ((data.get(1) & 0xFFFF) << 16);
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Ids outside the TAKE_ONE to TAKE_ALL range return false as unhandled; ids inside it are
        // passed to take unchanged.
        if (id < XpHopperBlockEntity.TAKE_ONE || id > XpHopperBlockEntity.TAKE_ALL) {
            return false;
        }
        if (hopper != null) {
            hopper.take(player, id);
        }
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return hopper == null || isValid(hopper, player);
    }

    private static boolean isValid(BlockEntity blockEntity, Player player) {
        return !blockEntity.isRemoved() && Container.stillValidBlockEntity(blockEntity, player);
    }
}
