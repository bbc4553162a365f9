/*
 * Lets the player pick a per-pulse amount from 1 to 64 with a slider, and shows a powered
 * indicator. The slider is built in init from the menu's current value and sends each chosen value
 * as the inventory button id. Every container tick it is resynced from the menu, so changes made
 * elsewhere appear.
 */
package com.cytevia.advanced_hoppers.client;

import com.cytevia.advanced_hoppers.AHMain;
import com.cytevia.advanced_hoppers.content.inventory.PulseHopperMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class PulseHopperScreen extends AbstractContainerScreen<PulseHopperMenu> {
    private static final Identifier TEXTURE = AHMain.id("textures/gui/container/pulse_hopper.png");

    private ValueSlider slider;

    public PulseHopperScreen(PulseHopperMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 176, 158);
        this.inventoryLabelY = 64;
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // The null check covers a tick that arrives before init has created the slider.
        if (this.slider != null) {
            this.slider.sync(this.menu.getPerPulse());
        }
    }

    @Override
    protected void init() {
        super.init();
        // The chosen value itself is sent as the button id, so the menu has to read the id as the
        // new amount; the slider keeps ids within 1 to 64.
        this.slider = addRenderableWidget(new ValueSlider(this.leftPos + 30, this.topPos + 40, 100, 1, 64,
                this.menu.getPerPulse(),
                value -> Component.translatable("gui.advanced_hoppers.per_pulse", value),
                value -> this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, value)));
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        super.extractBackground(graphics, mouseX, mouseY, partialTicks);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0f, 0f,
                this.imageWidth, this.imageHeight, 256, 256);
        // The indicator uses the sprite at U 176 while the menu reports power, and U 192
        // otherwise.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos + 136, this.topPos + 42,
                this.menu.isPowered() ? 176f : 192f, 0f, 16, 16, 256, 256);
    }
}
