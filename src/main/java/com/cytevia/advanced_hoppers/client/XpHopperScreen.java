/*
 * Client screen for the XP hopper menu. It draws the background texture, a progress bar toward the
 * next level and the stored level number. Its three buttons send one of the XpHopperBlockEntity
 * take constants as a container button id. Level and progress are recomputed on every frame from
 * the menu's stored XP.
 */
package com.cytevia.advanced_hoppers.client;

import com.cytevia.advanced_hoppers.AHMain;
import com.cytevia.advanced_hoppers.content.blockentities.XpHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.inventory.XpHopperMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class XpHopperScreen extends AbstractContainerScreen<XpHopperMenu> {
	private static final Identifier TEXTURE = AHMain.id("textures/gui/container/xp_hopper.png");
	private static final int XP_GREEN = 0xFF80FF20;
	private static final int OUTLINE = 0xFF000000;

	public XpHopperScreen(XpHopperMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title, 176, 80);
	}

	@Override
	protected void init() {
		super.init();
		addRenderableWidget(Button.builder(Component.translatable("gui.advanced_hoppers.take_one"), button -> take(XpHopperBlockEntity.TAKE_ONE))
				.bounds(leftPos + 8, topPos + 50, 50, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("gui.advanced_hoppers.take_ten"), button -> take(XpHopperBlockEntity.TAKE_TEN))
				.bounds(leftPos + 63, topPos + 50, 50, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("gui.advanced_hoppers.take_all"), button -> take(XpHopperBlockEntity.TAKE_ALL))
				.bounds(leftPos + 118, topPos + 50, 50, 20).build());
	}

	private void take(int mode) {
		// Sends the button id for this container to the server; the screen never changes the
		// stored XP itself.
		minecraft.gameMode.handleInventoryButtonClick(menu.containerId, mode);
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
		super.extractBackground(graphics, mouseX, mouseY, partialTicks);
		graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight, 256, 256);

		int stored = menu.getStoredXp();
		int level = XpHopperBlockEntity.levelsFor(stored);
		// Subtracts the cost of each completed level, so remainder is the XP gained within the
		// current level; if levelsFor gives 2, remainder is stored minus xpForNextLevel(0) and
		// xpForNextLevel(1).
		int remainder = stored;
		for (int i = 0; i < level; i++) {
			remainder -= XpHopperBlockEntity.xpForNextLevel(i);
		}
		// Scales that remainder to the 160-pixel bar, so being halfway to the next level gives a
		// width of 80.
		int width = (int) (160f * remainder / XpHopperBlockEntity.xpForNextLevel(level));
		if (width > 0) {
			graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos + 8, topPos + 31, 0, 100, width, 7, 256, 256);
		}
	}

	@Override
	protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
		graphics.text(font, title, titleLabelX, titleLabelY, 0xFF404040, false);
		String level = String.valueOf(XpHopperBlockEntity.levelsFor(menu.getStoredXp()));
		// Centres the level number across the image width.
		int x = (imageWidth - font.width(level)) / 2;
		// Four black copies, each offset by one pixel right, left, down or up, form an outline;
		// the green text is then drawn on top at the centre.
		graphics.text(font, level, x + 1, 19, OUTLINE, false);
		graphics.text(font, level, x - 1, 19, OUTLINE, false);
		graphics.text(font, level, x, 20, OUTLINE, false);
		graphics.text(font, level, x, 18, OUTLINE, false);
		graphics.text(font, level, x, 19, XP_GREEN, false);
	}
}
