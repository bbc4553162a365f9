/*
 * Defines the linked hopper block on ConfiguredHopperBlock with baseTick as its ticker. It steps
 * aside when the player holds a linker, so LinkerItem can record or link this hopper.
 */
package com.cytevia.advanced_hoppers.content.blocks;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.blockentities.BaseHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.LinkedHopperBlockEntity;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class LinkedHopperBlock extends ConfiguredHopperBlock<LinkedHopperBlockEntity> {

    public LinkedHopperBlock(BlockBehaviour.Properties properties) {
        // Both lambdas read AHRegistry and Config when called rather than when the block is
        // constructed.
        super(properties, () -> AHRegistry.LINKED_HOPPER_BLOCK_ENTITY_TYPE, () -> Config.linkedHopperTransferCooldown,
                BaseHopperBlockEntity::baseTick);
    }

    /**
     * Any other held stack gets the parent's handling.
     */
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        // PASS lets the held linker act on the block instead of the menu opening.
        return stack.is(AHRegistry.LINKER) ? InteractionResult.PASS
                : super.useItemOn(stack, state, level, pos, player, hand, hit);
    }
}
