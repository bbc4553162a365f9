/*
 * Builds the golden hopper's block entity: a five-slot tier hopper whose transfer cooldown is read
 * from Config each time an instance is constructed.
 */
package com.cytevia.advanced_hoppers.content.blockentities;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class GoldenHopperBlockEntity extends TierHopperBlockEntity {
    public GoldenHopperBlockEntity(BlockPos pos, BlockState state) {
        super(AHRegistry.GOLDEN_HOPPER_BLOCK_ENTITY_TYPE, pos, state, 5, Config.goldenHopperTransferCooldown, "Golden Hopper");
    }
}
