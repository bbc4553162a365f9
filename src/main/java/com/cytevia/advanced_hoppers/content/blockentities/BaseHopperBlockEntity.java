/*
 * Shared item-moving logic for the mod's hoppers: a container with a chosen slot count and
 * cooldown. On each server tick it counts the cooldown down, and at zero it pushes items out and
 * pulls items in through platform ItemHandler wrappers. updateHopper is the common path for both
 * ticking and item-entity capture: it pushes first, pulls only when there is room, and resets the
 * cooldown only when something moved. Subclasses change behaviour by overriding transferAmount,
 * pullDirection, outputDirections, onPushed, canTransfer and getBaseCooldown.
 */
package com.cytevia.advanced_hoppers.content.blockentities;

import com.cytevia.advanced_hoppers.platform.Services;
import com.cytevia.advanced_hoppers.transfer.ItemHandler;
import com.cytevia.advanced_hoppers.transfer.TransferTransaction;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.WorldlyContainerHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.jspecify.annotations.Nullable;

public abstract class BaseHopperBlockEntity extends RandomizableContainerBlockEntity implements Hopper {
	/**
	 * Ticks left before the next transfer attempt; baseTick lowers it by one each server tick, and
	 * it is saved with the block entity.
	 */
	protected int transferCooldown;
	protected final int baseCooldown;
	/**
	 * Game time of the last server tick; updateCooldown compares it between two hoppers.
	 */
	protected long tickedGameTime;
	protected NonNullList<ItemStack> items;
	protected final String hopperName;

	public BaseHopperBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int slots, int baseCooldown, String hopperName) {
		super(type, pos, state);
		this.items = NonNullList.withSize(slots, ItemStack.EMPTY);
		this.baseCooldown = baseCooldown;
		this.transferCooldown = baseCooldown;
		this.hopperName = hopperName;
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		// A missing key loads as 0, so the hopper may transfer on its next tick.
		this.transferCooldown = input.getIntOr("TransferCooldown", 0);
		// The list is rebuilt empty before loading, so slots absent from the saved data end up
		// empty instead of keeping earlier stacks.
		this.items = NonNullList.withSize(this.getContainerSize(), ItemStack.EMPTY);
		// While a loot table is stored, the saved stacks are not read; unpackLootTable fills the
		// slots later.
		if (!this.tryLoadLootTable(input)) {
			ContainerHelper.loadAllItems(input, this.items);
		}
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		output.putInt("TransferCooldown", this.transferCooldown);
		if (!this.trySaveLootTable(output)) {
			ContainerHelper.saveAllItems(output, this.items);
		}
	}

	@Override
	protected Component getDefaultName() {
		return Component.literal(hopperName);
	}

	@Override
	public double getLevelX() {
		return this.worldPosition.getX() + 0.5;
	}

	@Override
	public double getLevelY() {
		return this.worldPosition.getY() + 0.5;
	}

	@Override
	public double getLevelZ() {
		return this.worldPosition.getZ() + 0.5;
	}

	@Override
	public boolean isGridAligned() {
		return true;
	}

	protected abstract AbstractContainerMenu createMenu(int id, Inventory player);

	@Override
	public int getContainerSize() {
		return this.items.size();
	}

	protected NonNullList<ItemStack> getItems() {
		return this.items;
	}

	protected void setItems(NonNullList<ItemStack> itemsIn) {
		this.items = itemsIn;
	}

	@Override
	public ItemStack removeItem(int index, int count) {
		// Each inventory access first unpacks any pending loot table, so the stacks exist before
		// they are read or changed.
		this.unpackLootTable(null);

		ItemStack stack = ContainerHelper.removeItem(this.getItems(), index, count);
		this.setChanged();
		return stack;
	}

	@Override
	public ItemStack removeItemNoUpdate(int index) {
		this.unpackLootTable(null);
		ItemStack stack = ContainerHelper.takeItem(this.getItems(), index);
		this.setChanged();
		return stack;
	}

	@Override
	public void setItem(int index, ItemStack stack) {
		this.unpackLootTable(null);
		this.getItems().set(index, stack);
		// Trims the stack that was just placed down to this container's limit for it.
		stack.limitSize(this.getMaxStackSize(stack));
		this.setChanged();
	}

	public void setTransferCooldown(int ticks) {
		this.transferCooldown = ticks;
	}

	protected boolean isNotOnTransferCooldown() {
		return this.transferCooldown <= 0;
	}

	/**
	 * True while the cooldown is at or below the base value; updateCooldown uses this to decide
	 * whether a destination hopper's cooldown may be reset.
	 */
	public boolean mayNotTransfer() {
		return this.transferCooldown <= this.getBaseCooldown();
	}

	public int getBaseCooldown() {
		return baseCooldown;
	}

	protected int transferAmount() {
		return 1;
	}

	protected Direction pullDirection() {
		return Direction.UP;
	}

	/**
	 * Defaults to the single FACING direction of the block state; transferItemsOut tries subclass
	 * lists in order.
	 */
	protected List<Direction> outputDirections() {
		return List.of(this.getBlockState().getValue(HopperBlock.FACING));
	}

	protected void onPushed(Direction direction) {
	}

	protected long getLastUpdateTime() {
		return this.tickedGameTime;
	}

	/**
	 * Searches a one-block box centred on x, y, z for living entities that pass the filter.
	 */
	public static List<Entity> getAllAliveEntitiesAt(Level level, double x, double y, double z, Predicate<? super Entity> filtered) {
		return level.getEntities(
				(Entity) null,
				new AABB(x - 0.5, y - 0.5, z - 0.5, x + 0.5, y + 0.5, z + 0.5),
				entity -> entity.isAlive() && filtered.test(entity)
		);
	}

	/**
	 * The cooldown drops before it is checked, so with a base cooldown of 8 a hopper that just
	 * transferred tries again on the eighth tick after. Negative counts are put back to 0, so a
	 * blocked hopper does not keep counting down.
	 */
	public static void baseTick(Level level, BlockPos pos, BlockState state, BaseHopperBlockEntity entity) {
		if (level != null && !level.isClientSide()) {
			entity.transferCooldown--;
			entity.tickedGameTime = level.getGameTime();
			if (entity.isNotOnTransferCooldown()) {
				entity.setTransferCooldown(0);
				entity.updateHopper(entity::pullItems);
			}
		}
	}

	/**
	 * Runs capture through updateHopper, so the cooldown, the enabled state and the push step
	 * apply to it as well.
	 */
	public void onItemEntityIsCaptured(ItemEntity itemEntity) {
		this.updateHopper(() -> captureItem(itemEntity));
	}

	/**
	 * Merges the stack into this hopper's slots in order, filling empty slots and topping up
	 * matching ones, and returns what is left; the argument itself is split and shrunk.
	 */
	protected ItemStack insertIntoSelf(ItemStack stack) {
		boolean inventoryWasEmpty = this.isEmpty();
		int originalCount = stack.getCount();
		for (int slot = 0; slot < this.getContainerSize() && !stack.isEmpty(); slot++) {
			ItemStack current = this.getItem(slot);
			int limit = Math.min(this.getMaxStackSize(), stack.getMaxStackSize());
			if (current.isEmpty()) {
				this.setItem(slot, stack.split(Math.min(limit, stack.getCount())));
			} else if (current.getCount() < limit && ItemStack.isSameItemSameComponents(current, stack)) {
				int moved = Math.min(limit - current.getCount(), stack.getCount());
				current.grow(moved);
				stack.shrink(moved);
				this.setChanged();
			}
		}
		// The cooldown is refreshed only when at least one item went in, with this hopper as the
		// destination.
		if (stack.getCount() < originalCount) {
			this.updateCooldown(inventoryWasEmpty, null, this);
		}
		return stack;
	}

	/**
	 * Looks for storage at a point in this order: a platform item handler on the block entity, a
	 * sided container block entity, a plain container block entity, a block that holds a
	 * container, then a matching entity. The second value of the pair is the block entity, the
	 * block state or the entity, and updateCooldown checks whether it is a hopper.
	 */
	protected Optional<Pair<ItemHandler, Object>> getItemHandler(Level level, double x, double y, double z, Direction side) {
		BlockPos blockpos = BlockPos.containing(x, y, z);
		BlockState state = level.getBlockState(blockpos);
		if (state.hasBlockEntity()) {
			BlockEntity blockEntity = level.getBlockEntity(blockpos);
			if (blockEntity != null) {
				ItemHandler handler = Services.PLATFORM.getBlockItemHandler(level, blockpos, state, blockEntity, side);
				if (handler != null) {
					return Optional.of(ImmutablePair.of(handler, blockEntity));
				}
			}
			if (blockEntity instanceof WorldlyContainer container) {
				return Optional.of(ImmutablePair.of(Services.PLATFORM.wrapSidedContainer(container, side), state));
			}
			if (blockEntity instanceof Container blockContainer) {
				return Optional.of(ImmutablePair.of(Services.PLATFORM.wrapContainer(blockContainer), state));
			}
		}
		Block block = state.getBlock();
		if (block instanceof WorldlyContainerHolder holder) {
			return Optional.of(ImmutablePair.of(Services.PLATFORM.wrapSidedContainer(holder.getContainer(state, level, blockpos), side), state));
		}
		List<Entity> list = getAllAliveEntitiesAt(
				level,
				x,
				y,
				z,
				candidate -> candidate instanceof Container || (!(candidate instanceof LivingEntity) && Services.PLATFORM.getEntityItemHandler(candidate, side) != null)
		);
		if (!list.isEmpty()) {
			// When several entities qualify, one is picked at random.
			Entity entity = list.get(level.getRandom().nextInt(list.size()));
			ItemHandler cap = Services.PLATFORM.getEntityItemHandler(entity, side);
			if (cap != null) {
				return Optional.of(ImmutablePair.of(cap, entity));
			}
			if (entity instanceof WorldlyContainer container) {
				return Optional.of(ImmutablePair.of(Services.PLATFORM.wrapSidedContainer(container, side), entity));
			}
			if (entity instanceof Container containerEntity) {
				return Optional.of(ImmutablePair.of(Services.PLATFORM.wrapContainer(containerEntity), entity));
			}
		}
		return Optional.empty();
	}

	/**
	 * Reports room if any slot is empty or below its capacity.
	 */
	protected boolean isNotFull(ItemHandler itemHandler) {
		for (int slot = 0; slot < itemHandler.size(); slot++) {
			ItemStack stackInSlot = itemHandler.getStack(slot);
			if (stackInSlot.isEmpty() || stackInSlot.getCount() < itemHandler.getCapacity(slot, stackInSlot)) {
				return true;
			}
		}
		// A storage without slots (e.g. an insertion-only void) may still accept items.
		return itemHandler.size() == 0;
	}

	private boolean isEmpty(ItemHandler itemHandler) {
		for (int slot = 0; slot < itemHandler.size(); slot++) {
			if (!itemHandler.getStack(slot).isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the first slot that accepts the stack and is either empty or holds the same item
	 * below both stack limits; returns -1 if there is none.
	 */
	private int findSlotFor(ItemStack stack) {
		for (int slot = 0; slot < this.getContainerSize(); slot++) {
			ItemStack destStack = this.getItem(slot);
			if (this.canPlaceItem(slot, stack) && (destStack.isEmpty()
					|| (destStack.getCount() < destStack.getMaxStackSize() && destStack.getCount() < this.getMaxStackSize() && ItemStack.isSameItemSameComponents(stack, destStack)))) {
				return slot;
			}
		}
		return -1;
	}

	/**
	 * Scans the source slots in order and moves items from the first one that has a fitting
	 * destination slot, so at most one source slot is drawn from per call.
	 */
	protected boolean pullItemsFromItemHandler(ItemHandler handler) {
		for (int i = 0; i < handler.size(); i++) {
			ItemStack resource = handler.getStack(i);
			if (!resource.isEmpty()) {
				int slot = this.findSlotFor(resource.copyWithCount(1));
				if (slot >= 0) {
					ItemStack destStack = this.getItem(slot);
					int limit = Math.min(this.getMaxStackSize(), resource.getMaxStackSize());
					// With transferAmount 8, 20 items in the source and 60 of 64 in the target
					// slot, this gives min(8, 20, 4) = 4.
					int wanted = Math.min(Math.min(this.transferAmount(), resource.getCount()), limit - destStack.getCount());
					int moved;
					try (TransferTransaction transaction = Services.PLATFORM.openTransaction()) {
						moved = handler.extract(i, resource, Math.max(wanted, 1), transaction);
						if (moved > 0) {
							transaction.commit();
						}
					}
					if (moved > 0) {
						// The destination slot changes only after extraction succeeded, and only
						// by the count the handler reports.
						if (destStack.isEmpty()) {
							this.setItem(slot, resource.copyWithCount(moved));
						} else {
							destStack.grow(moved);
							this.setItem(slot, destStack);
						}
						this.setChanged();
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * If the destination is a hopper, was empty before the transfer and its cooldown is at or
	 * below base, the cooldown is reset to base. It is one tick less when the destination ticked
	 * no earlier than the source: base 8 becomes 7.
	 */
	protected void updateCooldown(boolean inventoryWasEmpty, @Nullable BlockEntity source, Object destination) {
		if (inventoryWasEmpty && destination instanceof BaseHopperBlockEntity destinationHopper && destinationHopper.mayNotTransfer()) {
			int reduction = 0;
			if (source instanceof BaseHopperBlockEntity sourceHopper && destinationHopper.getLastUpdateTime() >= sourceHopper.getLastUpdateTime()) {
				reduction = 1;
			}
			destinationHopper.setTransferCooldown(destinationHopper.getBaseCooldown() - reduction);
		}
	}

	protected boolean canTransfer() {
		return this.getBlockState().getValue(HopperBlock.ENABLED);
	}

	/**
	 * Pushes first, then pulls only when a slot has room. Both steps are skipped on the client,
	 * while cooling down, or when the block state's ENABLED property is false.
	 */
	protected void updateHopper(Supplier<Boolean> pullAction) {
		if (this.level != null && !this.level.isClientSide() && this.isNotOnTransferCooldown() && this.canTransfer()) {
			boolean transferred = false;
			if (!this.isEmpty()) {
				transferred = this.transferItemsOut();
			}
			if (this.isNotFull()) {
				transferred |= pullAction.get();
			}
			if (transferred) {
				this.setTransferCooldown(this.getBaseCooldown());
				this.setChanged();
			}
		}
	}

	/**
	 * A slot of this hopper has room if it is empty or below the smaller of the container and item
	 * limits.
	 */
	protected boolean isNotFull() {
		for (ItemStack stack : this.items) {
			if (stack.isEmpty() || stack.getCount() < Math.min(this.getMaxStackSize(), stack.getMaxStackSize())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Targets the centre of the next block along the direction and accesses it from the opposite
	 * side, the face touching this hopper.
	 */
	protected Optional<Pair<ItemHandler, Object>> getItemHandler(BaseHopperBlockEntity hopper, Direction hopperFacing) {
		double x = hopper.getLevelX() + hopperFacing.getStepX();
		double y = hopper.getLevelY() + hopperFacing.getStepY();
		double z = hopper.getLevelZ() + hopperFacing.getStepZ();
		return getItemHandler(hopper.getLevel(), x, y, z, hopperFacing.getOpposite());
	}

	/**
	 * Stops at the first direction that accepts something, so each call pushes at most once.
	 */
	protected boolean transferItemsOut() {
		for (Direction direction : this.outputDirections()) {
			if (this.getItemHandler(this, direction).map(this::pushInto).orElse(false)) {
				this.onPushed(direction);
				return true;
			}
		}
		return false;
	}

	protected boolean pushInto(Pair<ItemHandler, Object> destinationResult) {
		return this.pushAmount(destinationResult, this.transferAmount()) > 0;
	}

	/**
	 * Pushes up to maxAmount items from the first non-empty slot the destination accepts, and
	 * returns the count moved, or 0.
	 */
	protected int pushAmount(Pair<ItemHandler, Object> destinationResult, int maxAmount) {
		ItemHandler itemHandler = destinationResult.getKey();
		Object destination = destinationResult.getValue();
		if (this.isNotFull(itemHandler)) {
			for (int i = 0; i < this.getContainerSize(); i++) {
				ItemStack stack = this.getItem(i);
				if (!stack.isEmpty()) {
					// Whether the destination is empty is recorded before inserting, for
					// updateCooldown.
					boolean inventoryWasEmpty = this.isEmpty(itemHandler);
					int moved;
					try (TransferTransaction transaction = Services.PLATFORM.openTransaction()) {
						moved = itemHandler.insert(stack, Math.min(stack.getCount(), maxAmount), transaction);
						if (moved > 0) {
							transaction.commit();
						}
					}
					if (moved > 0) {
						this.removeItem(i, moved);
						this.updateCooldown(inventoryWasEmpty, this, destination);
						return moved;
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Inserts a copy, then discards the entity if all of it was absorbed; otherwise the entity
	 * keeps the remainder and the result is false.
	 */
	protected boolean captureItem(ItemEntity itemEntity) {
		ItemStack remainder = this.insertIntoSelf(itemEntity.getItem().copy());
		if (remainder.isEmpty()) {
			itemEntity.remove(Entity.RemovalReason.DISCARDED);
			return true;
		}
		itemEntity.setItem(remainder);
		return false;
	}

	/**
	 * Pulls from storage in pullDirection. Only when there is none and the direction is up does it
	 * collect item entities instead, and only if the block above is tagged as not blocking hoppers
	 * or lacks a full collision shape.
	 */
	protected boolean pullItems() {
		return this.getItemHandler(this, this.pullDirection()).map(itemHandlerResult -> this.pullItemsFromItemHandler(itemHandlerResult.getKey()))
				.orElseGet(() -> {
					if (this.pullDirection() != Direction.UP) {
						return false;
					}
					BlockPos pos = BlockPos.containing(this.getLevelX(), this.getLevelY() + 1.0, this.getLevelZ());
					BlockState aboveBlockState = this.level.getBlockState(pos);
					if (aboveBlockState.is(BlockTags.DOES_NOT_BLOCK_HOPPERS) || !aboveBlockState.isCollisionShapeFullBlock(this.level, pos)) {
						for (ItemEntity itementity : HopperBlockEntity.getItemsAtAndAbove(this.level, this)) {
							// Stops after the first entity that was absorbed completely.
							if (this.captureItem(itementity)) {
								return true;
							}
						}
					}
					return false;
				});
	}
}
