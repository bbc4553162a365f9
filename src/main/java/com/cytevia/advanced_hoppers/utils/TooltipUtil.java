/*
 * Builds the gray, translated cooldown tooltip line and inserts it into a list of lines.
 */
package com.cytevia.advanced_hoppers.utils;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public final class TooltipUtil {
    public static Component cooldownLine(int cooldown) {
        return Component.translatable("tooltip.advanced_hoppers.cooldown", cooldown).withStyle(ChatFormatting.GRAY);
    }

    public static void addIndexTooltip(int index, List<Component> lines, int cooldown) {
        // The index is clamped to 0..size, so -1 inserts the line first, and 9 on a three-line
        // list appends it at index 3 instead of throwing IndexOutOfBoundsException.
        lines.add(Math.max(0, Math.min(index, lines.size())), cooldownLine(cooldown));
    }
}
