/*
 * Draws a 176x133 container screen for any hopper menu, taking the whole background from one
 * texture. Subclasses supply only that texture and any widgets of their own.
 */
package com.cytevia.advanced_hoppers.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * A 176x133 hopper screen drawn from one texture.
 */
public class HopperScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    protected final Identifier texture;

    public HopperScreen(T menu, Inventory inventory, Component title, Identifier texture) {
        super(menu, inventory, title, 176, 133);
        this.texture = texture;
        // Places the player inventory label 94 pixels above the bottom edge, which is y 39 at this
        // height.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        super.extractBackground(graphics, mouseX, mouseY, partialTicks);
        // After the default background, copies the top-left 176x133 region of a 256x256 texture to
        // the screen's corner.
        graphics.blit(RenderPipelines.GUI_TEXTURED, this.texture, this.leftPos, this.topPos, 0f, 0f,
                this.imageWidth, this.imageHeight, 256, 256);
    }
}
