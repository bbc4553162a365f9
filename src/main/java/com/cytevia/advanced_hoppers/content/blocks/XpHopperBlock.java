/*
 * Builds the XP hopper block on ConfiguredHopperBlock, passing suppliers for its block entity type
 * and for its collect interval from Config, plus a ticker that forwards to
 * XpHopperBlockEntity.tick, and adds one grey tooltip line.
 */
package com.cytevia.advanced_hoppers.content.blocks;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.blockentities.XpHopperBlockEntity;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class XpHopperBlock extends ConfiguredHopperBlock<XpHopperBlockEntity> {

    public XpHopperBlock(BlockBehaviour.Properties properties) {
        super(properties, () -> AHRegistry.XP_HOPPER_BLOCK_ENTITY_TYPE, () -> Config.xpHopperCollectInterval,
                (level, pos, state, blockEntity) -> XpHopperBlockEntity.tick(level, pos, state, blockEntity));
    }

    @Override
    public void appendTooltip(Consumer<Component> tooltip) {
        // The text comes from a translation key, so its wording is resolved from the language
        // files.
        tooltip.accept(Component.translatable("tooltip.advanced_hoppers.xp_hopper").withStyle(ChatFormatting.GRAY));
    }
}
