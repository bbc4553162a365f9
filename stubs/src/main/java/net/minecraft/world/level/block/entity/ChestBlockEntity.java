// Stand-in for Minecraft's ChestBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.*;

public class ChestBlockEntity extends RandomizableContainerBlockEntity {
	private NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);
	public ChestBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.CHEST, pos, state); }
	public int getContainerSize() { return 27; }
	protected NonNullList<ItemStack> getItems() { return items; }
	protected void setItems(NonNullList<ItemStack> items) { this.items = items; }
	protected Component getDefaultName() { return Component.translatable("container.chest"); }
	/**
	 * Returns no menu, while Minecraft's opens a three-row chest menu.
	 */
	protected AbstractContainerMenu createMenu(int id, Inventory inventory) { return null; }
	protected void loadAdditional(ValueInput in) { ContainerHelper.loadAllItems(in, items = NonNullList.withSize(27, ItemStack.EMPTY)); }
	protected void saveAdditional(ValueOutput out) { ContainerHelper.saveAllItems(out, items); }
}
