/*
 * Destroys items that pass its filter, either by pulling them out of the block above or by
 * discarding item entities at or above it. Each server tick counts a cooldown down; once it has
 * run out and the block is enabled, one extraction from above is tried first, and only if that
 * fails is one matching entity removed. Success restarts the cooldown from the config. The
 * container slots are the filter's own entry list, each entry trimmed to a single item. The slots
 * refuse both insertion and removal by other containers, so the contents act only as filter
 * settings, and the blacklist mode reaches the menu through the container data.
 */
package com.cytevia.advanced_hoppers.content.blockentities;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.filter.ItemFilter;
import com.cytevia.advanced_hoppers.content.inventory.VoidHopperMenu;
import com.cytevia.advanced_hoppers.platform.Services;
import com.cytevia.advanced_hoppers.registries.AHRegistry;
import com.cytevia.advanced_hoppers.transfer.ItemHandler;
import com.cytevia.advanced_hoppers.transfer.TransferTransaction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.WorldlyContainerHolder;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * A hopper that destroys whatever matches its filter: item entities above it and stacks pulled from the container
 * above it. Its five slots only hold single-item filter entries.
 */
public class VoidHopperBlockEntity extends RandomizableContainerBlockEntity implements Hopper {
    /**
     * Ticks left before the hopper may act again; it is saved and loaded with the block so a
     * reload keeps the wait.
     */
    private int transferCooldown;
    /**
     * Its slot list is handed out by getItems, so the container view and the filter read and write
     * the same entries.
     */
    private final ItemFilter filter = new ItemFilter();

    /**
     * Exposes the filter's mode to the menu.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            // The index is ignored because there is a single value: 1 when the blacklist mode is set,
            // 0 otherwise.
            return filter.mode(ItemFilter.BLACKLIST) ? 1 : 0;
        }

        @Override
        public void set(int index, int value) {
            // Any nonzero value sent back by the menu turns the blacklist on, and zero turns it
            // off.
            filter.setMode(ItemFilter.BLACKLIST, value != 0);
        }

        @Override
        public int getCount() {
            return 1;
        }
    };

    public VoidHopperBlockEntity(final BlockPos pos, final BlockState blockState) {
        super(AHRegistry.VOID_HOPPER_BLOCK_ENTITY_TYPE, pos, blockState);
    }

    /**
     * Whether the filter lets the given stack through to the void.
     */
    public boolean accepts(final ItemStack stack) {
        // Empty stacks are rejected before the filter is asked, so empty source slots are skipped
        // whatever the mode.
        return !stack.isEmpty() && filter.matches(stack);
    }

    /**
     * Flips between matching and not matching.
     */
    public void toggleBlacklist() {
        filter.toggle(ItemFilter.BLACKLIST);
        // Marks the block for saving so the new mode survives a reload.
        setChanged();
    }

    @Override
    protected void loadAdditional(final ValueInput input) {
        super.loadAdditional(input);
        // A missing key yields 0, so a freshly loaded hopper may act on its first enabled tick.
        this.transferCooldown = input.getIntOr("TransferCooldown", 0);
        this.filter.load(input);
    }

    @Override
    protected void saveAdditional(final ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("TransferCooldown", this.transferCooldown);
        this.filter.save(output);
    }

    public static void tick(final Level level, final BlockPos pos, final BlockState state, final VoidHopperBlockEntity entity) {
        if (level.isClientSide()) {
            return;
        }

        // The decrement runs even while disabled; with a saved cooldown of 8, the hopper acts
        // again on the eighth tick after loading.
        --entity.transferCooldown;
        if (entity.transferCooldown > 0 || !state.getValue(HopperBlock.ENABLED)) {
            return;
        }

        // Resets a counter that may have fallen below zero while idle or disabled, so a hopper
        // with nothing to void checks again on every tick.
        entity.transferCooldown = 0;
        // Short-circuit evaluation means entities are only examined when nothing was pulled from
        // above, so at most one item or stack is voided per cycle.
        if (entity.voidFromAbove() || entity.voidEntities()) {
            entity.transferCooldown = Config.voidHopperTransferCooldown;
            entity.setChanged();
        }
    }

    /**
     * Discards a captured item entity if the filter accepts its stack.
     */
    public void onItemEntityIsCaptured(final ItemEntity itemEntity) {
        // The removed check skips an entity that something else already discarded this tick.
        if (!itemEntity.isRemoved() && accepts(itemEntity.getItem())) {
            itemEntity.discard();
        }
    }

    private boolean voidEntities() {
        BlockPos above = this.worldPosition.above();
        BlockState aboveState = this.level.getBlockState(above);
        // A full block above that does not let hoppers through keeps items out of reach.
        if (!aboveState.is(BlockTags.DOES_NOT_BLOCK_HOPPERS) && aboveState.isCollisionShapeFullBlock(this.level, above)) {
            return false;
        }

        // Only the first accepted entity is discarded per call, and its whole stack goes with it.
        for (ItemEntity itemEntity : HopperBlockEntity.getItemsAtAndAbove(this.level, this)) {
            if (accepts(itemEntity.getItem())) {
                itemEntity.discard();
                return true;
            }
        }
        return false;
    }

    /**
     * Pulls one matching stack out of whatever sits above and voids it.
     */
    private boolean voidFromAbove() {
        ItemHandler source = sourceHandler();
        if (source == null) {
            return false;
        }
        // Slots are scanned in order; a slot whose extraction removes nothing lets the scan
        // continue to the next accepted slot.
        for (int slot = 0; slot < source.size(); slot++) {
            ItemStack stack = source.getStack(slot);
            if (accepts(stack)) {
                try (TransferTransaction transaction = Services.PLATFORM.openTransaction()) {
                    // Asks for up to a full stack of the same item, using the slot's own stack as
                    // the template. The transaction is committed and then closed by the try block
                    // before the result is checked.
                    int removed = source.extract(slot, stack, stack.getMaxStackSize(), transaction);
                    transaction.commit();
                    if (removed > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Resolution order is: the platform item handler of the block entity above, seen from its
     * bottom face; then a sided wrapper of a worldly container; then a plain container wrapper;
     * then the container supplied by a block that is a WorldlyContainerHolder. Null means nothing
     * can be drained.
     */
    private @Nullable ItemHandler sourceHandler() {
        BlockPos above = this.worldPosition.above();
        BlockState aboveState = this.level.getBlockState(above);
        // The block-entity lookup is skipped for states that have none.
        BlockEntity aboveEntity = aboveState.hasBlockEntity() ? this.level.getBlockEntity(above) : null;
        if (aboveEntity != null) {
            ItemHandler handler = Services.PLATFORM.getBlockItemHandler(this.level, above, aboveState, aboveEntity, Direction.DOWN);
            if (handler != null) {
                return handler;
            }
            if (aboveEntity instanceof WorldlyContainer worldly) {
                return Services.PLATFORM.wrapSidedContainer(worldly, Direction.DOWN);
            }
            if (aboveEntity instanceof Container container) {
                return Services.PLATFORM.wrapContainer(container);
            }
        }
        if (aboveState.getBlock() instanceof WorldlyContainerHolder holder) {
            return Services.PLATFORM.wrapSidedContainer(holder.getContainer(aboveState, this.level, above), Direction.DOWN);
        }
        return null;
    }

    @Override
    protected Component getDefaultName() {
        return this.getBlockState().getBlock().getName();
    }

    @Override
    public double getLevelX() {
        // Block-centre coordinates, which vanilla hopper code uses to place the item collection
        // area.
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

    @Override
    protected AbstractContainerMenu createMenu(final int containerId, final Inventory inventory) {
        return new VoidHopperMenu(containerId, inventory, this, this.data);
    }

    @Override
    public int getContainerSize() {
        return ItemFilter.SIZE;
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return this.filter.slots();
    }

    @Override
    protected void setItems(final NonNullList<ItemStack> items) {
        // Copies at most SIZE entries; extra entries are ignored, and a shorter list leaves the
        // remaining slots unchanged.
        for (int i = 0; i < ItemFilter.SIZE && i < items.size(); i++) {
            this.filter.slots().set(i, single(items.get(i)));
        }
    }

    private static ItemStack single(final ItemStack stack) {
        // Copies so the caller's stack is not changed; a stack of 64 is stored as one item.
        ItemStack copy = stack.copy();
        if (!copy.isEmpty()) {
            copy.setCount(1);
        }
        return copy;
    }

    @Override
    public ItemStack removeItem(final int slot, final int amount) {
        // The amount is ignored; the whole single-item entry is removed.
        return removeItemNoUpdate(slot);
    }

    @Override
    public ItemStack removeItemNoUpdate(final int slot) {
        ItemStack stack = getItem(slot);
        if (stack.isEmpty()) {
            return ItemStack.EMPTY;
        }
        // The copy is taken before the slot is cleared, because the slot's entry is replaced by
        // setItem.
        ItemStack single = stack.copy();
        setItem(slot, ItemStack.EMPTY);
        return single;
    }

    @Override
    public void setItem(final int slot, final ItemStack stack) {
        // Slots at or beyond SIZE are ignored without marking the block changed.
        if (slot < ItemFilter.SIZE) {
            this.filter.slots().set(slot, single(stack));
            setChanged();
        }
    }

    @Override
    public ItemStack getItem(final int slot) {
        return slot < ItemFilter.SIZE ? this.filter.slots().get(slot) : ItemStack.EMPTY;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean canPlaceItem(final int slot, final ItemStack stack) {
        // Vanilla hopper insertion checks this, so no container can push items into the filter
        // slots.
        return false;
    }

    @Override
    public boolean canTakeItem(final Container target, final int slot, final ItemStack stack) {
        // Keeps a hopper below from pulling filter entries out.
        return false;
    }
}
