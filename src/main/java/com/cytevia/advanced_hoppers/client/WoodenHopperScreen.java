/*
 * Shows a WoodenHopperContainer menu in the plain 176x133 hopper layout, drawn from the
 * wooden_hopper background texture, and adds no widgets of its own.
 */
package com.cytevia.advanced_hoppers.client;

import com.cytevia.advanced_hoppers.AHMain;
import com.cytevia.advanced_hoppers.content.inventory.WoodenHopperContainer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class WoodenHopperScreen extends HopperScreen<WoodenHopperContainer> {

    public WoodenHopperScreen(WoodenHopperContainer menu, Inventory inventory, Component title) {
        super(menu, inventory, title, AHMain.id("textures/gui/container/wooden_hopper.png"));
    }
}
