/*
 * Filter menu for the void hopper with a single data value. Button 0 goes to the hopper's own
 * toggleBlacklist when the menu holds the real entity, and every other case falls back to
 * FilterMenu's flag toggle.
 */
package com.cytevia.advanced_hoppers.content.inventory;

import com.cytevia.advanced_hoppers.content.blockentities.VoidHopperBlockEntity;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;

public class VoidHopperMenu extends FilterMenu {

    public VoidHopperMenu(int id, Inventory playerInventory, Container hopper, ContainerData data) {
        super(AHRegistry.VOID_HOPPER_MENU, id, playerInventory, hopper, data);
    }

    public VoidHopperMenu(int id, Inventory playerInventory) {
        // The two-argument form has its own empty five slots and one data value, so button 0 there
        // just flips value 0.
        this(id, playerInventory, new SimpleContainer(5), new SimpleContainerData(1));
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // On the server the menu holds the hopper itself, which saves the toggle.
        if (id == 0 && this.hopper instanceof VoidHopperBlockEntity voidHopper) {
            voidHopper.toggleBlacklist();
            return true;
        }
        return super.clickMenuButton(player, id);
    }
}
