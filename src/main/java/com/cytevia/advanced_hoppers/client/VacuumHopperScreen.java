/*
 * Lets the player set the vacuum range with a slider from 1 to Config.vacuumHopperMaxRange,
 * starting at the menu's current range. Each chosen value is sent to the menu as the inventory
 * button id. Every container tick the slider is resynced from the menu. The upper bound is read
 * only when init builds the slider, so a config change shows once the screen runs init again.
 */
package com.cytevia.advanced_hoppers.client;

import com.cytevia.advanced_hoppers.AHMain;
import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.inventory.VacuumHopperMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class VacuumHopperScreen extends AbstractContainerScreen<VacuumHopperMenu> {
    private static final Identifier TEXTURE = AHMain.id("textures/gui/container/vacuum_hopper.png");

    private ValueSlider slider;

    public VacuumHopperScreen(VacuumHopperMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 176, 158);
        this.inventoryLabelY = 64;
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        if (this.slider != null) {
            // Keeps the slider on the menu's value, so a range changed elsewhere shows up by the
            // next tick.
            this.slider.sync(this.menu.getRange());
        }
    }

    @Override
    protected void init() {
        super.init();
        // init also runs again when the window is resized, which builds a fresh slider from the
        // menu's current range and the current maximum.
        this.slider = addRenderableWidget(new ValueSlider(this.leftPos + 38, this.topPos + 40, 100, 1,
                Config.vacuumHopperMaxRange, this.menu.getRange(),
                value -> Component.translatable("gui.advanced_hoppers.range", value),
                value -> this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, value)));
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        super.extractBackground(graphics, mouseX, mouseY, partialTicks);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0f, 0f,
                this.imageWidth, this.imageHeight, 256, 256);
    }
}
