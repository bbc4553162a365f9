/*
 * Builds the wooden hopper's block entity, the only tier here with a single slot, and replaces the
 * shared menu with WoodenHopperContainer.
 */
package com.cytevia.advanced_hoppers.content.blockentities;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.inventory.WoodenHopperContainer;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

public class WoodenHopperBlockEntity extends TierHopperBlockEntity {
    public WoodenHopperBlockEntity(BlockPos pos, BlockState state) {
        super(AHRegistry.WOODEN_HOPPER_BLOCK_ENTITY_TYPE, pos, state, 1, Config.woodenHopperTransferCooldown, "Wooden Hopper");
    }

    @Override
    protected AbstractContainerMenu createMenu(int id, Inventory player) {
        // With one slot, DataHopperMenu centres it at x 80 - 0 * 9 = 80.
        return new WoodenHopperContainer(id, player, this);
    }
}
