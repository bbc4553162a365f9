/*
 * Opens the filter hopper's menu with FilterMenu's layout and three mode flags as data values.
 */
package com.cytevia.advanced_hoppers.content.inventory;

import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;

// Modes: 0 blacklist, 1 match tags, 2 match components
public class FilterHopperContainer extends FilterMenu {

    public FilterHopperContainer(int id, Inventory playerInventory, Container hopper, ContainerData data) {
        super(AHRegistry.FILTER_HOPPER_CONTAINER, id, playerInventory, hopper, data);
    }

    public FilterHopperContainer(int id, Inventory playerInventory) {
        // The two-argument form builds its own empty five-slot container and three data values,
        // all starting at 0.
        this(id, playerInventory, new SimpleContainer(5), new SimpleContainerData(3));
    }
}
