// Stand-in for Minecraft's BaseContainerBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.*;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
	protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
	protected abstract Component getDefaultName();
	protected abstract NonNullList<ItemStack> getItems();
	protected abstract void setItems(NonNullList<ItemStack> items);
	protected abstract AbstractContainerMenu createMenu(int id, Inventory inventory);
	/**
	 * Always the default name here: custom names, which Minecraft's version returns first, are not
	 * kept.
	 */
	public Component getName() { return getDefaultName(); }
	public Component getDisplayName() { return getName(); }
	/**
	 * Skips Minecraft's canOpen lock check, so any player gets the menu.
	 */
	public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) { return createMenu(id, inventory); }
	public boolean isEmpty() { return getItems().stream().allMatch(ItemStack::isEmpty); }
	public ItemStack getItem(int slot) { return getItems().get(slot); }
	public ItemStack removeItem(int slot, int count) { ItemStack s = ContainerHelper.removeItem(getItems(), slot, count); setChanged(); return s; }
	public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(getItems(), slot); }
	public void setItem(int slot, ItemStack stack) { getItems().set(slot, stack); stack.limitSize(getMaxStackSize(stack)); setChanged(); }
	public boolean stillValid(Player player) { return Container.stillValidBlockEntity(this, player); }
}
