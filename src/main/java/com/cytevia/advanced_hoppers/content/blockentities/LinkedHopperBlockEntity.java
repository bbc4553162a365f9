/*
 * A hopper that pushes its items straight into a linked hopper's item handler when that target is
 * loaded and within the configured link distance, and otherwise falls back to the base output
 * behaviour. Links are recorded at both ends: setTarget stores the target and tells the receiver
 * its source, and each linked transfer re-registers the source if the receiver has none. getSource
 * drops a stale source only when the sender's position is loaded and no longer targets this
 * hopper. Both positions are saved as packed longs and exposed read-only to the menu through the
 * 13-slot ContainerData.
 */
package com.cytevia.advanced_hoppers.content.blockentities;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.inventory.LinkedHopperMenu;
import com.cytevia.advanced_hoppers.platform.Services;
import com.cytevia.advanced_hoppers.registries.AHRegistry;
import com.cytevia.advanced_hoppers.transfer.ItemHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.jspecify.annotations.Nullable;

public class LinkedHopperBlockEntity extends BaseHopperBlockEntity {
    @Nullable private BlockPos target;
    @Nullable private BlockPos source;

    /**
     * Syncs both links to the menu: index 0 is a flag word (bit 0 target set, bit 1 source set),
     * indices 1–6 hold target X, Y, Z as low/high 16-bit halves, and 7–12 do the same for the
     * source, so each synced value fits in 16 bits.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            if (index == 0) {
                // Calls getSource() rather than reading the field, so a stale source is cleared
                // before the flag is reported.
                return (target == null ? 0 : 1) | (getSource() == null ? 0 : 1 << 1);
            }
            BlockPos pos = index <= 6 ? target : source;
            if (pos == null) {
                return 0;
            }
            // Example: index 8 gives offset 1, so X of the source, high half; for X = -5 that is
            // 0xFFFF, and the low half (index 7) is 0xFFFB, which the reader must recombine.
            int offset = (index - 1) % 6;
            int value = switch (offset / 2) {
                case 0 -> pos.getX();
                case 1 -> pos.getY();
                default -> pos.getZ();
            };
            return offset % 2 == 0 ? value & 0xFFFF : (value >>> 16) & 0xFFFF;
        }

        // Writes are ignored, so the menu cannot change links through this data.
        @Override
        public void set(int index, int value) {}

        @Override
        public int getCount() {
            return 13;
        }
    };

    public LinkedHopperBlockEntity(BlockPos pos, BlockState state) {
        super(AHRegistry.LINKED_HOPPER_BLOCK_ENTITY_TYPE, pos, state, 5, Config.linkedHopperTransferCooldown, "Linked Hopper");
    }

    @Nullable public BlockPos getTarget() {
        return target;
    }

    public void setTarget(@Nullable BlockPos target) {
        this.target = target;
        setChanged();
        // Clearing the target does not notify the old receiver; its source is dropped later by the
        // check in getSource.
        if (target != null && level != null && level.getBlockEntity(target) instanceof LinkedHopperBlockEntity receiver) {
            receiver.setSource(worldPosition);
        }
    }

    /**
     * The sending hopper linked to this one. Cleared when the sender is loaded and no
     * longer a linked hopper targeting this one.
     */
    @Nullable public BlockPos getSource() {
        // While the sender's position is unloaded the source is kept as is.
        if (source != null && level != null && level.isLoaded(source)
                && (!(level.getBlockEntity(source) instanceof LinkedHopperBlockEntity sender) || !worldPosition.equals(sender.getTarget()))) {
            setSource(null);
        }
        return source;
    }

    private void setSource(@Nullable BlockPos source) {
        this.source = source;
        setChanged();
    }

    public boolean canLinkTo(BlockPos other) {
        // closerThan is a strict comparison, so the +1 makes the configured maximum inclusive:
        // with a maximum of 16, a hopper exactly 16 blocks away passes (256 < 289).
        return !other.equals(worldPosition) && other.closerThan(worldPosition, Config.linkedHopperMaxDistance + 1);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        target = input.getLong("Target").map(BlockPos::of).orElse(null);
        source = input.getLong("Source").map(BlockPos::of).orElse(null);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        if (target != null) {
            output.putLong("Target", target.asLong());
        }
        if (source != null) {
            output.putLong("Source", source.asLong());
        }
    }

    @Override
    protected boolean transferItemsOut() {
        if (target == null || level == null || !level.isLoaded(target) || !canLinkTo(target)) {
            return super.transferItemsOut();
        }
        if (level.getBlockEntity(target) instanceof LinkedHopperBlockEntity other) {
            // Restores the receiver's back-link, for instance after getSource cleared it.
            if (other.getSource() == null) {
                other.setSource(worldPosition);
            }
            // Inserts into the receiver as if from its top side.
            ItemHandler handler = Services.PLATFORM.getBlockItemHandler(level, target, other.getBlockState(), other, Direction.UP);
            return handler != null && pushInto(ImmutablePair.of(handler, other));
        }
        return super.transferItemsOut();
    }

    @Override
    protected AbstractContainerMenu createMenu(int id, Inventory player) {
        return new LinkedHopperMenu(id, player, this, data);
    }
}
