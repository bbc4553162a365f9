/*
 * A button whose icon, selected state and tooltip come from suppliers read at draw time, so one
 * instance follows changing menu state without being rebuilt. Pressing it only runs the given
 * action.
 */
package com.cytevia.advanced_hoppers.client;

import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** 18x18 toggle button that draws a normal, hovered or selected frame from its texture, with a 16x16 icon on top. */
public class IconToggleButton extends AbstractButton {
    private final Identifier texture;
    private final IntSupplier iconU;
    private final int iconV;
    private final BooleanSupplier selected;
    private final Supplier<Component> tooltip;
    private final Runnable action;
    /**
     * The last tooltip text applied; it is null until the first draw, so the first frame always
     * sets the message and tooltip.
     */
    private Component shownTooltip;

    public IconToggleButton(int x, int y, Identifier texture, IntSupplier iconU, int iconV,
                            BooleanSupplier selected, Supplier<Component> tooltip, Runnable action) {
        // The supplier's current text becomes the initial message, which the default narration
        // reads.
        super(x, y, 18, 18, tooltip.get());
        this.texture = texture;
        this.iconU = iconU;
        this.iconV = iconV;
        this.selected = selected;
        this.tooltip = tooltip;
        this.action = action;
    }

    @Override
    public void onPress(InputWithModifiers input) {
        this.action.run();
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        Component current = this.tooltip.get();
        // Message and tooltip are rebuilt only when the supplied text changes, compared with
        // equals, rather than on every frame.
        if (!current.equals(this.shownTooltip)) {
            this.shownTooltip = current;
            setMessage(current);
            setTooltip(Tooltip.create(current));
        }
        // Selected takes precedence over hover: the frames sit side by side at V 0, with U 176 for
        // normal, 194 for hovered or focused, and 212 for selected.
        int state = this.selected.getAsBoolean() ? 2 : (this.isHoveredOrFocused() ? 1 : 0);
        graphics.blit(RenderPipelines.GUI_TEXTURED, this.texture, this.getX(), this.getY(),
                176 + state * 18, 0f, 18, 18, 256, 256);
        // The icon is inset by one pixel so it sits inside the 18x18 frame.
        graphics.blit(RenderPipelines.GUI_TEXTURED, this.texture, this.getX() + 1, this.getY() + 1,
                this.iconU.getAsInt(), this.iconV, 16, 16, 256, 256);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        this.defaultButtonNarrationText(output);
    }
}
