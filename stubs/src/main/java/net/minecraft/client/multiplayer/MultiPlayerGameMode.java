// Stand-in for Minecraft's MultiPlayerGameMode (see README): reaches the server menu directly.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        AbstractContainerMenu menu = minecraft.player.containerMenu;
        // Runs the click at once rather than sending it to the server; a mismatched id is ignored.
        if (menu != null && menu.containerId == containerId) menu.clickMenuButton(minecraft.player, buttonId);
        syncMenu();
    }

    // Glue: the server menu's slots and data reach the open screen's client copy.
    public void syncMenu() {
        AbstractContainerMenu menu = minecraft.player.containerMenu;
        if (menu != null && minecraft.screen instanceof AbstractContainerScreen<?> s) menu.syncTo(s.getMenu());
    }
}
