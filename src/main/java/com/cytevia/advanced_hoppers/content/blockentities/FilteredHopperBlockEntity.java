/*
 * Runs a hopper without storage. When its cooldown runs out, it moves one item that passes its
 * filter, taken from the container above or else from a dropped item in or just above it, straight
 * into the handler it faces. Each move runs in a platform transaction, so a refused insert leaves
 * the source unchanged. The filter's entries double as the menu's slots, and its three mode flags
 * reach the menu through data.
 */
package com.cytevia.advanced_hoppers.content.blockentities;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.filter.ItemFilter;
import com.cytevia.advanced_hoppers.content.inventory.FilterHopperContainer;
import com.cytevia.advanced_hoppers.platform.Services;
import com.cytevia.advanced_hoppers.registries.AHRegistry;
import com.cytevia.advanced_hoppers.transfer.ItemHandler;
import com.cytevia.advanced_hoppers.transfer.TransferTransaction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

/**
 * A hopper without storage: it moves one item that passes its filter from above straight into the
 * container it faces. Its five slots are the filter's entries, closed to automation.
 */
public class FilteredHopperBlockEntity extends RandomizableContainerBlockEntity {
    private int transferCooldown;
    private final ItemFilter filter = new ItemFilter();

    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            // Each of the three indices is one filter mode flag, sent as 1 or 0. A write from the
            // menu sets the flag and marks the block for saving.
            return filter.mode(index) ? 1 : 0;
        }

        @Override
        public void set(int index, int value) {
            filter.setMode(index, value != 0);
            setChanged();
        }

        @Override
        public int getCount() {
            return 3;
        }
    };

    public FilteredHopperBlockEntity(BlockPos pos, BlockState state) {
        super(AHRegistry.FILTERED_HOPPER_BLOCK_ENTITY_TYPE, pos, state);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        this.transferCooldown = input.getIntOr("TransferCooldown", 0);
        this.filter.load(input);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("TransferCooldown", this.transferCooldown);
        this.filter.save(output);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, FilteredHopperBlockEntity entity) {
        // The cooldown is decremented before the power check, so it keeps counting down while the
        // hopper is disabled. For example, from 3 the first two ticks return at 2 and 1, and the
        // third goes on.
        if (level.isClientSide() || --entity.transferCooldown > 0 || !state.getValue(HopperBlock.ENABLED)) {
            return;
        }
        // Idle ticks would otherwise push the count further below zero; resetting keeps it at 0
        // between attempts.
        entity.transferCooldown = 0;
        Direction facing = state.getValue(HopperBlock.FACING);
        // The target is requested through its face that looks back at this hopper.
        ItemHandler target = entity.handlerAt(pos.relative(facing), facing.getOpposite());
        // The container above is tried before dropped items, and at most one item moves per
        // transfer. The cooldown is armed only after a move, so an idle hopper tries again every
        // tick.
        if (target != null && (entity.moveFromAbove(target) || entity.moveDropped(target))) {
            entity.transferCooldown = Config.filteredHopperTransferCooldown;
            entity.setChanged();
        }
    }

    private boolean accepts(ItemStack stack) {
        // Empty stacks never pass, whatever the filter holds.
        return !stack.isEmpty() && this.filter.matches(stack);
    }

    // One transaction per slot, so an item the target refuses stays in the source.
    private boolean moveFromAbove(ItemHandler target) {
        // The container above is read through its bottom face.
        ItemHandler source = handlerAt(this.worldPosition.above(), Direction.DOWN);
        for (int slot = 0; source != null && slot < source.size(); slot++) {
            ItemStack one = source.getStack(slot).copyWithCount(1);
            if (accepts(one)) {
                try (TransferTransaction transaction = Services.PLATFORM.openTransaction()) {
                    // Both the extract and the insert must move exactly one. Otherwise the
                    // transaction closes without a commit, is rolled back, and the next slot is
                    // tried.
                    if (source.extract(slot, one, 1, transaction) == 1 && target.insert(one, 1, transaction) == 1) {
                        transaction.commit();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean moveDropped(ItemHandler target) {
        // The box covers the hopper's own block and the block above it.
        AABB area = new AABB(this.worldPosition).expandTowards(0.0, 1.0, 0.0);
        for (ItemEntity itemEntity : this.level.getEntitiesOfClass(ItemEntity.class, area, EntitySelector.ENTITY_STILL_ALIVE)) {
            ItemStack stack = itemEntity.getItem();
            if (accepts(stack)) {
                try (TransferTransaction transaction = Services.PLATFORM.openTransaction()) {
                    // Only the insert is transactional. After the commit, the item entity's stack
                    // is replaced by a copy one smaller, and the entity is removed once that stack
                    // is empty.
                    if (target.insert(stack.copyWithCount(1), 1, transaction) == 1) {
                        transaction.commit();
                        itemEntity.setItem(stack.copyWithCount(stack.getCount() - 1));
                        if (itemEntity.getItem().isEmpty()) {
                            itemEntity.discard();
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private @Nullable ItemHandler handlerAt(BlockPos pos, Direction side) {
        BlockEntity blockEntity = this.level.getBlockEntity(pos);
        if (blockEntity == null) {
            return null;
        }
        ItemHandler handler = Services.PLATFORM.getBlockItemHandler(this.level, pos, blockEntity.getBlockState(), blockEntity, side);
        // When the platform offers no handler, a plain vanilla container is wrapped; any other
        // block entity without one gives null.
        return handler == null && blockEntity instanceof Container container ? Services.PLATFORM.wrapContainer(container) : handler;
    }

    @Override
    protected Component getDefaultName() {
        return this.getBlockState().getBlock().getName();
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new FilterHopperContainer(containerId, inventory, this, this.data);
    }

    @Override
    public int getContainerSize() {
        return ItemFilter.SIZE;
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        // The filter's own list is returned, so anything written to these slots changes the filter
        // directly.
        return this.filter.slots();
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        // At most ItemFilter.SIZE entries are copied; extra ones are dropped, and a shorter list
        // leaves the remaining entries as they were.
        for (int i = 0; i < ItemFilter.SIZE && i < items.size(); i++) {
            setItem(i, items.get(i));
        }
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Entries are stored as one-item copies, whatever count is given.
        this.filter.slots().set(slot, stack.copyWithCount(1));
        setChanged();
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // Neither inserting nor extracting through the container is allowed, so hoppers cannot
        // reach the filter entries.
        return false;
    }

    @Override
    public boolean canTakeItem(Container target, int slot, ItemStack stack) {
        return false;
    }
}
