/*
 * Draws the filter hopper's panel and three 18x18 toggle buttons in a row, 20 pixels apart, that
 * switch the menu's filter modes. Each button reads its mode from the menu every frame. When
 * pressed, it sends the mode index as an inventory button click. The screen never flips a mode
 * itself and shows a change only once the menu reports it.
 */
package com.cytevia.advanced_hoppers.client;

import com.cytevia.advanced_hoppers.AHMain;
import com.cytevia.advanced_hoppers.content.inventory.FilterHopperContainer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class FilterHopperScreen extends AbstractContainerScreen<FilterHopperContainer> {

    private static final Identifier HOPPER_GUI_TEXTURE = AHMain.id("textures/gui/container/filtered_hopper.png");

    public FilterHopperScreen(FilterHopperContainer screenContainer, Inventory inv, Component titleIn) {
        super(screenContainer, inv, titleIn, 176, 133);
        // With the 133-pixel-high panel this puts the inventory label at y 39, which is 94 above
        // the bottom edge.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void init() {
        // super.init() runs first so that leftPos and topPos are already centered before the
        // buttons are placed relative to them.
        super.init();
        // Mode ids: 0 = invert (blacklist), 1 = match tags, 2 = match components
        addRenderableWidget(new IconToggleButton(this.leftPos + 107, this.topPos + 19, HOPPER_GUI_TEXTURE,
                () -> menu.isModeEnabled(0) ? 192 : 176, 18,
                () -> false,
                () -> Component.translatable(menu.isModeEnabled(0)
                        ? "gui.advanced_hoppers.blacklist" : "gui.advanced_hoppers.whitelist"),
                () -> click(0)));
        // The first button is never drawn as selected; instead its icon switches between U 176 and
        // 192 and its tooltip between whitelist and blacklist. This button and the third keep a
        // fixed icon and show the selected frame while their mode is on.
        addRenderableWidget(new IconToggleButton(this.leftPos + 127, this.topPos + 19, HOPPER_GUI_TEXTURE,
                () -> 208, 18, () -> menu.isModeEnabled(1),
                () -> Component.translatable("gui.advanced_hoppers.match_tags"),
                () -> click(1)));
        addRenderableWidget(new IconToggleButton(this.leftPos + 147, this.topPos + 19, HOPPER_GUI_TEXTURE,
                () -> 224, 18, () -> menu.isModeEnabled(2),
                () -> Component.translatable("gui.advanced_hoppers.match_components"),
                () -> click(2)));
    }

    private void click(int id) {
        // The open menu's containerId is passed along so the click reaches this container's menu
        // with the mode index as button id.
        this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, id);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        super.extractBackground(graphics, mouseX, mouseY, partialTicks);
        graphics.blit(RenderPipelines.GUI_TEXTURED, HOPPER_GUI_TEXTURE, this.leftPos, this.topPos, 0f, 0f, this.imageWidth, this.imageHeight, 256, 256);
    }
}
