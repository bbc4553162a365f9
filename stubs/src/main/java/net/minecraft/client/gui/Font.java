// Stand-in for Minecraft's Font (see README): every glyph 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        // Real glyph widths vary.
        return text.length() * 6;
    }
}
