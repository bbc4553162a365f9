/*
 * Vacuum hopper menu on DataHopperMenu with a five-slot container and one synced value, the range.
 * A button id is the requested range itself and is accepted from 1 up to
 * Config.vacuumHopperMaxRange.
 */
package com.cytevia.advanced_hoppers.content.inventory;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.blockentities.VacuumHopperBlockEntity;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;

public class VacuumHopperMenu extends DataHopperMenu {

    public VacuumHopperMenu(int id, Inventory playerInventory, Container hopper, ContainerData data) {
        super(AHRegistry.VACUUM_HOPPER_MENU, id, playerInventory, hopper, data, 75);
    }

    public VacuumHopperMenu(int id, Inventory playerInventory) {
        this(id, playerInventory, new SimpleContainer(5), new SimpleContainerData(1));
    }

    public int getRange() {
        // Reads 1 while the value is still the zero of a fresh SimpleContainerData.
        return Math.max(1, data.get(0));
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // The bound is read on each click, so it follows the current config value.
        if (id >= 1 && id <= Config.vacuumHopperMaxRange) {
            if (hopper instanceof VacuumHopperBlockEntity vacuum) {
                vacuum.setRange(id);
            }
            return true;
        }
        return false;
    }
}
