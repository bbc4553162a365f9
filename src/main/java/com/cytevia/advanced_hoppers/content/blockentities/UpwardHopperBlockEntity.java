package com.cytevia.advanced_hoppers.content.blockentities;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.inventory.OtherHopperContainer;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A hopper that pulls from below and outputs upward, or sideways when facing a horizontal
 * side. It does nothing when an item entity is captured.
 */
public class UpwardHopperBlockEntity extends BaseHopperBlockEntity {
    public UpwardHopperBlockEntity(BlockPos pos, BlockState state) {
        super(AHRegistry.UPWARD_HOPPER_BLOCK_ENTITY_TYPE, pos, state, 5, Config.upwardHopperTransferCooldown, "Upward Hopper");
    }

    /** Output side of an upward hopper; points straight up when its blockstate faces DOWN. */
    public static Direction outputOf(BlockState state) {
        Direction facing = state.getValue(HopperBlock.FACING);
        return facing == Direction.DOWN ? Direction.UP : facing;
    }

    @Override
    protected Direction pullDirection() {
        // Pulls from the block below rather than from above.
        return Direction.DOWN;
    }

    @Override
    protected List<Direction> outputDirections() {
        return List.of(outputOf(getBlockState()));
    }

    @Override
    public void onItemEntityIsCaptured(ItemEntity itemEntity) {}

    @Override
    protected AbstractContainerMenu createMenu(int id, Inventory player) {
        return new OtherHopperContainer(id, player, this);
    }
}
