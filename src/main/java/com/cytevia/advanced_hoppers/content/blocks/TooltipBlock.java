/*
 * Lets a block supply tooltip lines, passing each Component to the consumer.
 */
package com.cytevia.advanced_hoppers.content.blocks;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public interface TooltipBlock {
    void appendTooltip(Consumer<Component> tooltip);
}
