/*
 * Shows a linked hopper's link state as an indicator icon plus two text rows chosen from four
 * cases. With both a target and a source, each row gives one direction with its coordinates. With
 * only one, the first row names the direction and the second shows its coordinates in the lighter
 * hint colour. With neither, the rows show a not-linked notice and a hint. Both positions are read
 * from the menu on each frame.
 */
package com.cytevia.advanced_hoppers.client;

import com.cytevia.advanced_hoppers.AHMain;
import com.cytevia.advanced_hoppers.content.inventory.LinkedHopperMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class LinkedHopperScreen extends AbstractContainerScreen<LinkedHopperMenu> {
    private static final Identifier TEXTURE = AHMain.id("textures/gui/container/linked_hopper.png");
    private static final int TEXT = 0xFF404040;
    private static final int HINT = 0xFF6E6E6E;

    public LinkedHopperScreen(LinkedHopperMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 176, 158);
        // Moves the player inventory label to y 64, below the link text rows at 42 and 52.
        this.inventoryLabelY = 64;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        super.extractBackground(graphics, mouseX, mouseY, partialTicks);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0f, 0f,
                this.imageWidth, this.imageHeight, 256, 256);
        // Either link counts as linked; the indicator then uses the sprite at U 176, and U 192
        // otherwise.
        boolean linked = this.menu.getTarget() != null || this.menu.getSource() != null;
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos + 26, this.topPos + 42,
                linked ? 176f : 192f, 0f, 16, 16, 256, 256);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractLabels(graphics, mouseX, mouseY);
        BlockPos target = this.menu.getTarget();
        BlockPos source = this.menu.getSource();
        // With both links, the target row comes first and the source row second, each with its own
        // coordinates in the main text colour.
        if (target != null && source != null) {
            graphics.text(this.font, Component.translatable("gui.advanced_hoppers.to",
                            target.getX(), target.getY(), target.getZ()), 48, 42, TEXT, false);
            graphics.text(this.font, Component.translatable("gui.advanced_hoppers.from",
                            source.getX(), source.getY(), source.getZ()), 48, 52, TEXT, false);
        } else if (target != null) {
            graphics.text(this.font, Component.translatable("gui.advanced_hoppers.sending_to"), 48, 42, TEXT, false);
            graphics.text(this.font, Component.translatable("gui.advanced_hoppers.coordinates",
                    target.getX(), target.getY(), target.getZ()), 48, 52, HINT, false);
        } else if (source != null) {
            graphics.text(this.font, Component.translatable("gui.advanced_hoppers.receiving_from"), 48, 42, TEXT, false);
            graphics.text(this.font, Component.translatable("gui.advanced_hoppers.coordinates",
                    source.getX(), source.getY(), source.getZ()), 48, 52, HINT, false);
        } else {
            graphics.text(this.font, Component.translatable("gui.advanced_hoppers.not_linked"), 48, 42, TEXT, false);
            graphics.text(this.font, Component.translatable("gui.advanced_hoppers.use_linker"), 48, 52, HINT, false);
        }
    }
}
