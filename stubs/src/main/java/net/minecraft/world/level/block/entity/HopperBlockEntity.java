// Stand-in for Minecraft's HopperBlockEntity: five slots, moving nothing by itself.
package net.minecraft.world.level.block.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;

public class HopperBlockEntity extends RandomizableContainerBlockEntity implements Hopper {
	private NonNullList<ItemStack> items = NonNullList.withSize(5, ItemStack.EMPTY);
	public HopperBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.HOPPER, pos, state); }
	public static List<ItemEntity> getItemsAtAndAbove(Level level, Hopper h) {
		double x = h.getLevelX(), y = h.getLevelY(), z = h.getLevelZ();
		// The box spans from the hopper's bottom to the top of the block above, while Minecraft's
		// pickup region starts higher, at the hopper's bowl.
		return level.getEntitiesOfClass(ItemEntity.class, new AABB(x - 0.5, y - 0.5, z - 0.5, x + 0.5, y + 1.5, z + 0.5), EntitySelector.ENTITY_STILL_ALIVE);
	}
	public int getContainerSize() { return 5; }
	protected NonNullList<ItemStack> getItems() { return items; }
	protected void setItems(NonNullList<ItemStack> items) { this.items = items; }
	protected Component getDefaultName() { return Component.translatable("container.hopper"); }
	/**
	 * Returns no menu, unlike Minecraft's hopper menu.
	 */
	protected AbstractContainerMenu createMenu(int id, Inventory inventory) { return null; }
	public double getLevelX() { return worldPosition.getX() + 0.5; }
	public double getLevelY() { return worldPosition.getY() + 0.5; }
	public double getLevelZ() { return worldPosition.getZ() + 0.5; }
	public boolean isGridAligned() { return true; }
	protected void loadAdditional(ValueInput in) { ContainerHelper.loadAllItems(in, items = NonNullList.withSize(5, ItemStack.EMPTY)); }
	protected void saveAdditional(ValueOutput out) { ContainerHelper.saveAllItems(out, items); }
}
