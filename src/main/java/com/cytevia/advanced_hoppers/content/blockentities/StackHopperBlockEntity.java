/*
 * A hopper that differs from the base only in its transfer amount, which is 64 instead of the base
 * amount, with its own configured cooldown and the shared generic hopper menu.
 */
package com.cytevia.advanced_hoppers.content.blockentities;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.inventory.OtherHopperContainer;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

/** A hopper that moves up to 64 items per transfer instead of one item. */
public class StackHopperBlockEntity extends BaseHopperBlockEntity {
    public StackHopperBlockEntity(BlockPos pos, BlockState state) {
        super(AHRegistry.STACK_HOPPER_BLOCK_ENTITY_TYPE, pos, state, 5, Config.stackHopperTransferCooldown, "Stack Hopper");
    }

    @Override
    protected int transferAmount() {
        // Returned for every transfer, independent of the items involved.
        return 64;
    }

    @Override
    protected AbstractContainerMenu createMenu(int id, Inventory player) {
        return new OtherHopperContainer(id, player, this);
    }
}
