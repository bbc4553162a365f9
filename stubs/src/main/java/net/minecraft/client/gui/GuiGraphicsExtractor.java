// Stand-in for Minecraft's GuiGraphicsExtractor (see README): records what is drawn as text lines.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public final List<String> lines = new ArrayList<>();
    public int originX, originY;
    public String tooltip;

    private String at(int x, int y) {
        return " at " + (x + originX) + " " + (y + originY);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        lines.add("text \"" + text + "\"" + at(x, y) + " color " + Integer.toHexString(color));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // Instead of drawing, this records the blit and adds MISSING when the texture file is not
        // on the classpath.
        lines.add("blit " + texture + at(x, y) + " uv " + (int) u + " " + (int) v + " size " + width + " " + height
                + (getClass().getClassLoader().getResource("assets/" + texture.getNamespace() + "/" + texture.getPath()) == null ? " MISSING" : ""));
    }

    public void blitSprite(RenderPipeline pipeline, TextureAtlasSprite sprite, int x, int y, int width, int height, int color) {
        lines.add("sprite " + sprite + at(x, y) + " size " + width + " " + height + " color " + Integer.toHexString(color));
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        lines.add("scissor on" + at(x1, y1) + " to " + (x2 + originX) + " " + (y2 + originY));
    }

    public void disableScissor() {
        lines.add("scissor off");
    }

    public void setTooltipForNextFrame(Component text, int x, int y) {
        // Only the latest tooltip is kept, and its coordinates are not shifted by the origin.
        tooltip = "tooltip \"" + text.getString() + "\" at " + x + " " + y;
    }
}
