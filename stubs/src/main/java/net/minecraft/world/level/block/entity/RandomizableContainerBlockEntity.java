// Stand-in for Minecraft's RandomizableContainerBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.*;

public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
	protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
	/**
	 * Loot tables are never read, saved or unpacked here, unlike Minecraft.
	 */
	protected boolean tryLoadLootTable(ValueInput input) { return false; }
	protected boolean trySaveLootTable(ValueOutput output) { return false; }
	public void unpackLootTable(Player player) {}
}
