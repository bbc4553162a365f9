/*
 * Shows the void hopper's menu on its own texture and adds one button that toggles the menu's mode
 * 0, labelled blacklist or whitelist.
 */
package com.cytevia.advanced_hoppers.client;

import com.cytevia.advanced_hoppers.AHMain;
import com.cytevia.advanced_hoppers.content.inventory.VoidHopperMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class VoidHopperScreen extends HopperScreen<VoidHopperMenu> {

    public VoidHopperScreen(VoidHopperMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, AHMain.id("textures/gui/container/void_hopper.png"));
    }

    @Override
    protected void init() {
        super.init();
        // The icon is read from u 192 when mode 0 is on and from 176 otherwise. A click sends
        // button id 0 to the server for the menu, and the icon follows once the synced mode
        // changes.
        addRenderableWidget(new IconToggleButton(this.leftPos + 107, this.topPos + 19, this.texture,
                () -> this.menu.isModeEnabled(0) ? 192 : 176, 18, () -> false,
                () -> Component.translatable(this.menu.isModeEnabled(0)
                        ? "gui.advanced_hoppers.blacklist" : "gui.advanced_hoppers.whitelist"),
                () -> this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, 0)));
    }
}
