/*
 * Linked hopper menu on DataHopperMenu with a five-slot container and 13 synced values: a flags
 * value, then two 16-bit halves for each of six coordinates. getTarget decodes coordinates 0 to 2
 * under flag bit 1 and getSource 3 to 5 under flag bit 2, each returning null when its bit is
 * clear.
 */
package com.cytevia.advanced_hoppers.content.inventory;

import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;

import org.jspecify.annotations.Nullable;

public class LinkedHopperMenu extends DataHopperMenu {

    public LinkedHopperMenu(int id, Inventory playerInventory, Container hopper, ContainerData data) {
        super(AHRegistry.LINKED_HOPPER_MENU, id, playerInventory, hopper, data, 75);
    }

    public LinkedHopperMenu(int id, Inventory playerInventory) {
        this(id, playerInventory, new SimpleContainer(5), new SimpleContainerData(13));
    }

    // Each coordinate is stored as two 16-bit halves after the flags slot
    private int coordinate(int index) {
        // For example index 4 reads data slots 9 and 10.
        return (data.get(1 + index * 2) & 0xFFFF) | ((data.get(2 + index * 2) & 0xFFFF) << 16);
    }

    private @Nullable BlockPos position(int flag, int first) {
        return (data.get(0) & flag) == 0 ? null
                : new BlockPos(coordinate(first), coordinate(first + 1), coordinate(first + 2));
    }

    public @Nullable BlockPos getTarget() {
        return position(1, 0);
    }

    public @Nullable BlockPos getSource() {
        return position(2, 3);
    }
}
