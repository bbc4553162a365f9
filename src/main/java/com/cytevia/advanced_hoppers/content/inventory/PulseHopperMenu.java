/*
 * Pulse hopper menu on DataHopperMenu with a five-slot container and two synced values, the
 * per-pulse count and a powered flag. Button ids 1 to 64 are taken as the new per-pulse count and
 * set on the block entity.
 */
package com.cytevia.advanced_hoppers.content.inventory;

import com.cytevia.advanced_hoppers.content.blockentities.PulseHopperBlockEntity;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;

public class PulseHopperMenu extends DataHopperMenu {

    public PulseHopperMenu(int id, Inventory playerInventory, Container hopper, ContainerData data) {
        super(AHRegistry.PULSE_HOPPER_MENU, id, playerInventory, hopper, data, 75);
    }

    public PulseHopperMenu(int id, Inventory playerInventory) {
        this(id, playerInventory, new SimpleContainer(5), new SimpleContainerData(2));
    }

    public int getPerPulse() {
        // A fresh SimpleContainerData starts at zero, so before syncing this still reads as 1.
        return Math.max(1, data.get(0));
    }

    public boolean isPowered() {
        return data.get(1) != 0;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id >= 1 && id <= 64) {
            if (hopper instanceof PulseHopperBlockEntity pulse) {
                pulse.setPerPulse(id);
            }
            // An id in range is reported handled even when no pulse hopper block entity stands
            // behind the menu.
            return true;
        }
        return false;
    }
}
