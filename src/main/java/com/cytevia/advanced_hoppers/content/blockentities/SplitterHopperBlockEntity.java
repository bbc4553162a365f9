/*
 * A hopper that overrides only the order of its output directions: outputDirections returns the
 * fixed list rotated to start at nextOutput, and onPushed moves nextOutput to the entry after the
 * direction that received items, so successive transfers rotate through the neighbours. nextOutput
 * is saved under "NextOutput" and defaults to 0.
 */
package com.cytevia.advanced_hoppers.content.blockentities;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.inventory.OtherHopperContainer;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * A hopper that distributes its contents across adjacent containers, round-robin: each
 * transfer round starts at the direction after the one that received an item last.
 */
public class SplitterHopperBlockEntity extends BaseHopperBlockEntity {
    /** Fixed round-robin order, independent of the block's facing. */
    private static final List<Direction> OUTPUTS = List.of(Direction.DOWN, Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);

    /**
     * Index into OUTPUTS of the first direction to try next, kept in 0–4 by onPushed.
     */
    private int nextOutput;

    public SplitterHopperBlockEntity(BlockPos pos, BlockState state) {
        super(AHRegistry.SPLITTER_HOPPER_BLOCK_ENTITY_TYPE, pos, state, 5, Config.splitterHopperTransferCooldown, "Splitter Hopper");
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        nextOutput = input.getIntOr("NextOutput", 0);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("NextOutput", nextOutput);
    }

    @Override
    protected List<Direction> outputDirections() {
        List<Direction> order = new ArrayList<>(OUTPUTS.size());
        for (int i = 0; i < OUTPUTS.size(); i++) {
            // Example: nextOutput 2 gives EAST, SOUTH, WEST, DOWN, NORTH.
            order.add(OUTPUTS.get((nextOutput + i) % OUTPUTS.size()));
        }
        return order;
    }

    @Override
    protected void onPushed(Direction direction) {
        // Pushing WEST (index 4) wraps to 0, so DOWN is tried first next time; a direction outside
        // the list, such as UP, gives indexOf -1 and also resets to 0.
        nextOutput = (OUTPUTS.indexOf(direction) + 1) % OUTPUTS.size();
    }

    @Override
    protected AbstractContainerMenu createMenu(int id, Inventory player) {
        return new OtherHopperContainer(id, player, this);
    }
}
