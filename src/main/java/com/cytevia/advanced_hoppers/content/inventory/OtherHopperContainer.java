/*
 * Menu for the tier hoppers other than wooden: their slots centred by DataHopperMenu, the player
 * inventory at y 51 and no data values. The two-argument form builds an empty five-slot container
 * of its own.
 */
package com.cytevia.advanced_hoppers.content.inventory;

import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.SimpleContainerData;

public class OtherHopperContainer extends DataHopperMenu {

    public OtherHopperContainer(int id, Inventory playerInventory, Container hopper) {
        super(AHRegistry.OTHER_HOPPER_CONTAINER, id, playerInventory, hopper, new SimpleContainerData(0), 51);
    }

    public OtherHopperContainer(int id, Inventory playerInventory) {
        this(id, playerInventory, new SimpleContainer(5));
    }
}
