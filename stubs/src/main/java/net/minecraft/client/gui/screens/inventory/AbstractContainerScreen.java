// Stand-in for Minecraft's AbstractContainerScreen (see README).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected final T menu;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");
    protected int imageWidth, imageHeight, leftPos, topPos, titleLabelX = 8, titleLabelY = 6, inventoryLabelX = 8, inventoryLabelY;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        inventoryLabelY = imageHeight - 94;
    }

    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    public T getMenu() {
        return menu;
    }

    public void tick() {
        containerTick();
    }

    protected void containerTick() {
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Nothing is drawn; the screen, widgets, filled slots, carried stack, labels and tooltip
        // become text lines in that order.
        graphics.lines.add("screen \"" + title.getString() + "\" at " + leftPos + " " + topPos + " size " + imageWidth + " " + imageHeight);
        extractBackground(graphics, mouseX, mouseY, partialTick);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        for (int i = 0; i < menu.slots.size(); i++) {
            Slot s = menu.slots.get(i);
            if (s.hasItem()) graphics.lines.add("slot " + i + " at " + (leftPos + s.x) + " " + (topPos + s.y) + ": " + s.getItem());
        }
        if (!menu.getCarried().isEmpty()) graphics.lines.add("carried " + menu.getCarried());
        graphics.originX = leftPos;
        graphics.originY = topPos;
        extractLabels(graphics, mouseX, mouseY);
        graphics.originX = graphics.originY = 0;
        extractTooltip(graphics, mouseX, mouseY);
        if (graphics.tooltip != null) graphics.lines.add(graphics.tooltip);
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.text(font, title, titleLabelX, titleLabelY, 0xFF404040, false);
        graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040, false);
    }

    protected void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        for (Slot s : menu.slots) {
            int x = mouseX - leftPos - s.x, y = mouseY - topPos - s.y;
            // Unlike Minecraft, the tooltip shows even while the menu has a carried stack.
            if (s.hasItem() && x >= -1 && x < 17 && y >= -1 && y < 17) graphics.setTooltipForNextFrame(s.getItem().getHoverName(), mouseX, mouseY);
        }
    }

    public void onClose() {
        minecraft.player.closeContainer();
        super.onClose();
    }
}
