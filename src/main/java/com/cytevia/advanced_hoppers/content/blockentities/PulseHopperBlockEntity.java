/*
 * A hopper whose automatic push is disabled; items leave only when pulse() runs, which moves up to
 * perPulse items into the handler on the facing side by calling pushAmount repeatedly until the
 * budget is spent or nothing moves. perPulse is kept in 1–64 both when set and when loaded, and is
 * saved under "PerPulse". The menu reads and writes it through slot 0 of the ContainerData and
 * reads the inverted ENABLED state through slot 1.
 */
package com.cytevia.advanced_hoppers.content.blockentities;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.inventory.PulseHopperMenu;
import com.cytevia.advanced_hoppers.registries.AHRegistry;
import com.cytevia.advanced_hoppers.transfer.ItemHandler;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.apache.commons.lang3.tuple.Pair;

/**
 * A hopper that only pushes items when pulsed: each pulse moves up to {@link #perPulse}
 * items into the container it faces.
 */
public class PulseHopperBlockEntity extends BaseHopperBlockEntity {
    public static final int DEFAULT_PER_PULSE = 8;

    private int perPulse = DEFAULT_PER_PULSE;

    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            // Any index other than 0 reports 0 when the block is ENABLED and 1 when it is not.
            return index == 0 ? perPulse : getBlockState().getValue(HopperBlock.ENABLED) ? 0 : 1;
        }

        @Override
        public void set(int index, int value) {
            // Only slot 0 is writable, and it goes through the clamp: 100 becomes 64 and 0 becomes
            // 1.
            if (index == 0) {
                setPerPulse(value);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    };

    public PulseHopperBlockEntity(BlockPos pos, BlockState state) {
        super(AHRegistry.PULSE_HOPPER_BLOCK_ENTITY_TYPE, pos, state, 5, Config.pulseHopperTransferCooldown, "Pulse Hopper");
    }

    public void setPerPulse(int perPulse) {
        this.perPulse = Mth.clamp(perPulse, 1, 64);
        setChanged();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing value falls back to 8 and an out-of-range saved value is clamped back into
        // 1–64.
        perPulse = Mth.clamp(input.getIntOr("PerPulse", DEFAULT_PER_PULSE), 1, 64);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("PerPulse", perPulse);
    }

    @Override
    protected boolean canTransfer() {
        return true;
    }

    /** Pulse hoppers never push on their own; see {@link #pulse()}. */
    @Override
    protected boolean transferItemsOut() {
        return false;
    }

    public void pulse() {
        // Pulses do nothing on the client or when the hopper holds no items.
        if (level == null || level.isClientSide() || isEmpty()) {
            return;
        }
        Direction facing = getBlockState().getValue(HopperBlock.FACING);
        Optional<Pair<ItemHandler, Object>> destination = getItemHandler(this, facing);
        if (destination.isEmpty()) {
            return;
        }
        // Example with perPulse 8: moves of 5 then 3 reach 0 and stop; moves of 5 then 0 break out
        // with 3 remaining.
        int remaining = perPulse;
        while (remaining > 0) {
            int moved = pushAmount(destination.get(), remaining);
            if (moved == 0) {
                break;
            }
            remaining -= moved;
        }
        // Marks the entity changed only if at least one item actually moved.
        if (remaining < perPulse) {
            setChanged();
        }
    }

    @Override
    protected AbstractContainerMenu createMenu(int id, Inventory player) {
        return new PulseHopperMenu(id, player, this, data);
    }
}
