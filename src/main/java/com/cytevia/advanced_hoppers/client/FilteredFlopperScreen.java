/*
 * Shows a flopper tank as a gauge 16 pixels wide and 52 high, filled from the bottom with the
 * fluid's tiled particle sprite. The fluid name and amount appear as labels, and the amount and
 * capacity as a tooltip over the gauge. All three read fluid, amount and capacity from the menu on
 * each frame, so the screen keeps no fluid state of its own.
 */
package com.cytevia.advanced_hoppers.client;

import com.cytevia.advanced_hoppers.AHMain;
import com.cytevia.advanced_hoppers.content.inventory.FilteredFlopperMenu;
import com.cytevia.advanced_hoppers.platform.Services;
import com.cytevia.advanced_hoppers.transfer.FluidVolume;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class FilteredFlopperScreen extends AbstractContainerScreen<FilteredFlopperMenu> {
    private static final Identifier TEXTURE = AHMain.id("textures/gui/container/filtered_flopper.png");
    private static final int GAUGE_X = 104;
    private static final int GAUGE_Y = 18;
    private static final int GAUGE_HEIGHT = 52;
    private static final int WATER_TINT = 0xFF3F76E4;

    public FilteredFlopperScreen(FilteredFlopperMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 176, 166);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        super.extractBackground(graphics, mouseX, mouseY, partialTicks);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0f, 0f,
                this.imageWidth, this.imageHeight, 256, 256);

        Fluid fluid = this.menu.getFluid();
        // The fill height is rounded up, so any nonzero amount shows at least one pixel, and it is
        // capped at the gauge height. Example: 1_000 of 8_000 gives ceil(52 * 0.125) = ceil(6.5) =
        // 7 pixels. With a capacity of 0, an empty tank gives NaN, which casts to 0; any other
        // amount gives infinity, which casts to Integer.MAX_VALUE and is capped to 52.
        int filled = Math.min(GAUGE_HEIGHT,
                (int) Math.ceil(GAUGE_HEIGHT * (double) this.menu.getAmount() / this.menu.getCapacity()));

        if (fluid != Fluids.EMPTY && filled > 0) {
            TextureAtlasSprite sprite = Minecraft.getInstance().getModelManager()
                    .getBlockStateModelSet().getParticleMaterial(fluid.defaultFluidState().createLegacyBlock()).sprite();
            // Water gets a fixed opaque blue tint; every other fluid's sprite is drawn with opaque
            // white, which leaves its colours unchanged.
            int tint = fluid.is(FluidTags.WATER) ? WATER_TINT : 0xFFFFFFFF;
            int bottom = this.topPos + GAUGE_Y + GAUGE_HEIGHT;
            // The scissor limits drawing to the filled strip, so a top tile that overshoots the
            // fill height is cut off.
            graphics.enableScissor(this.leftPos + GAUGE_X, bottom - filled,
                    this.leftPos + GAUGE_X + 16, bottom);
            // Tiles stack upward from the bottom edge, one 16-pixel sprite at a time. Example:
            // filled 20 draws tiles at drawn 0 and 16; the second tile reaches 32 above the bottom
            // and the scissor trims it to 20.
            for (int drawn = 0; drawn < filled; drawn += 16) {
                graphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite,
                        this.leftPos + GAUGE_X, bottom - drawn - 16, 16, 16, tint);
            }
            // Turned off before the overlay so that the overlay is not clipped to the fluid strip.
            graphics.disableScissor();
        }
        // The 4-pixel strip from U 176 is drawn last, over the left edge of the gauge, so it stays
        // visible above the fluid.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos + GAUGE_X, this.topPos + GAUGE_Y,
                176f, 0f, 4, GAUGE_HEIGHT, 256, 256);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractLabels(graphics, mouseX, mouseY);
        Fluid fluid = this.menu.getFluid();
        Component name = fluid == Fluids.EMPTY ? Component.translatable("gui.advanced_hoppers.empty")
                : Services.PLATFORM.getFluidName(new FluidVolume(fluid, Math.max(1, this.menu.getAmount())));
        graphics.text(this.font, name, 126, 30, 0xFF404040, false);
        graphics.text(this.font,
                Component.translatable("gui.advanced_hoppers.millibuckets", this.menu.getAmount()),
                126, 42, 0xFF404040, false);
    }

    @Override
    protected void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractTooltip(graphics, mouseX, mouseY);
        int x = mouseX - this.leftPos;
        int y = mouseY - this.topPos;
        // The hit box matches the gauge area and is tested in panel-local coordinates, found by
        // subtracting leftPos and topPos from the mouse position.
        if (x >= GAUGE_X && x < GAUGE_X + 16 && y >= GAUGE_Y && y < GAUGE_Y + GAUGE_HEIGHT) {
            graphics.setTooltipForNextFrame(Component.translatable("gui.advanced_hoppers.tank",
                    this.menu.getAmount(), this.menu.getCapacity()), mouseX, mouseY);
        }
    }
}
