/*
 * Sets up the diamond tier of the tiered hopper with the value 5, the diamond cooldown read from
 * Config when the block entity is created, and the name "Diamond Hopper".
 */
package com.cytevia.advanced_hoppers.content.blockentities;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class DiamondHopperBlockEntity extends TierHopperBlockEntity {
    public DiamondHopperBlockEntity(BlockPos pos, BlockState state) {
        super(AHRegistry.DIAMOND_HOPPER_BLOCK_ENTITY_TYPE, pos, state, 5, Config.diamondHopperTransferCooldown, "Diamond Hopper");
    }
}
