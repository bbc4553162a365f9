/*
 * Shows an OtherHopperContainer menu in the plain 176x133 hopper layout, drawn from the
 * other_hopper background texture.
 */
package com.cytevia.advanced_hoppers.client;

import com.cytevia.advanced_hoppers.AHMain;
import com.cytevia.advanced_hoppers.content.inventory.OtherHopperContainer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class OtherHopperScreen extends HopperScreen<OtherHopperContainer> {

    public OtherHopperScreen(OtherHopperContainer menu, Inventory inventory, Component title) {
        super(menu, inventory, title, AHMain.id("textures/gui/container/other_hopper.png"));
    }
}
