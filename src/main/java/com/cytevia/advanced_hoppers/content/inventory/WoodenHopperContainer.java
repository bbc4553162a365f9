/*
 * Menu for the wooden hopper: the hopper's slots (one in the two-argument form) centred at x 80,
 * the player inventory at y 51 and no data values.
 */
package com.cytevia.advanced_hoppers.content.inventory;

import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.SimpleContainerData;

public class WoodenHopperContainer extends DataHopperMenu {

    public WoodenHopperContainer(int id, Inventory playerInventory, Container hopper) {
        super(AHRegistry.WOODEN_HOPPER_CONTAINER, id, playerInventory, hopper, new SimpleContainerData(0), 51);
    }

    public WoodenHopperContainer(int id, Inventory playerInventory) {
        this(id, playerInventory, new SimpleContainer(1));
    }
}
