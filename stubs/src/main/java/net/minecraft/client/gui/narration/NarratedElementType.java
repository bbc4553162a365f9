// Stand-in for Minecraft's NarratedElementType (see README).
package net.minecraft.client.gui.narration;

public enum NarratedElementType {
    TITLE
}
