/*
 * Five-slot hopper whose cooldown comes from the CopperHopperBlock in its block state, or from the
 * configured copper cooldown for any other block. getBaseCooldown reads the current state on every
 * call, so a change of state changes the cooldown from then on; the value passed to the
 * constructor only sets the first countdown.
 */
package com.cytevia.advanced_hoppers.content.blockentities;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.blocks.CopperHopperBlock;
import com.cytevia.advanced_hoppers.content.inventory.OtherHopperContainer;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

public class CopperHopperBlockEntity extends BaseHopperBlockEntity {
	public CopperHopperBlockEntity(BlockPos pos, BlockState state) {
		super(AHRegistry.COPPER_HOPPER_BLOCK_ENTITY_TYPE, pos, state, 5, cooldownOf(state), "Copper Hopper");
	}

	private static int cooldownOf(BlockState state) {
		return state.getBlock() instanceof CopperHopperBlock copper ? copper.getTransferCooldown() : Config.copperHopperTransferCooldown;
	}

	@Override
	public int getBaseCooldown() {
		return cooldownOf(this.getBlockState());
	}

	@Override
	protected Component getDefaultName() {
		// Uses the block's own name instead of the fixed name passed to the parent.
		return this.getBlockState().getBlock().getName();
	}

	@Override
	protected AbstractContainerMenu createMenu(int id, Inventory player) {
		return new OtherHopperContainer(id, player, this);
	}
}
