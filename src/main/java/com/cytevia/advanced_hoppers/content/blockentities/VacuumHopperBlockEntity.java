/*
 * A hopper that, besides pulling normally, collects dropped item entities anywhere within a cube
 * of its range. It runs its own static server-side tick: the cooldown counts down, and when it
 * expires the update first tries a normal pull and only if that moves nothing tries to capture one
 * item entity. The range stays within 1 and the configured maximum when set or loaded, is saved
 * under "Range", and is read and written by the menu through a single data slot.
 */
package com.cytevia.advanced_hoppers.content.blockentities;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.inventory.VacuumHopperMenu;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

/**
 * A hopper that also collects dropped items anywhere within its range, not only those
 * directly above it.
 */
public class VacuumHopperBlockEntity extends BaseHopperBlockEntity {
    public static final int DEFAULT_RANGE = 4;

    private int range = DEFAULT_RANGE;

    /**
     * Every index reads and writes the range, since there is only one slot.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return range;
        }

        @Override
        public void set(int index, int value) {
            setRange(value);
        }

        @Override
        public int getCount() {
            return 1;
        }
    };

    public VacuumHopperBlockEntity(BlockPos pos, BlockState state) {
        super(AHRegistry.VACUUM_HOPPER_BLOCK_ENTITY_TYPE, pos, state, 5, Config.vacuumHopperTransferCooldown, "Vacuum Hopper");
    }

    public void setRange(int range) {
        // Menu writes are clamped here, so a request above the configured maximum becomes that
        // maximum.
        this.range = Mth.clamp(range, 1, Config.vacuumHopperMaxRange);
        setChanged();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        range = Mth.clamp(input.getIntOr("Range", DEFAULT_RANGE), 1, Config.vacuumHopperMaxRange);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("Range", range);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, VacuumHopperBlockEntity entity) {
        // Only the server moves items.
        if (level.isClientSide()) {
            return;
        }
        entity.transferCooldown--;
        // Records the current game time before the cooldown check, even on ticks that do no
        // transfer.
        entity.tickedGameTime = level.getGameTime();
        if (entity.isNotOnTransferCooldown()) {
            entity.setTransferCooldown(0);
            entity.updateHopper(() -> {
                if (entity.pullItems()) {
                    return true;
                }
                // Vacuuming happens only when the normal pull moved nothing this tick.
                return entity.vacuum();
            });
        }
    }

    private boolean vacuum() {
        // The block's box grown by range on every side: range 4 covers a 9×9×9 cube centred on the
        // hopper.
        AABB area = new AABB(worldPosition).inflate(range);
        for (ItemEntity itemEntity : level.getEntitiesOfClass(ItemEntity.class, area, EntitySelector.ENTITY_STILL_ALIVE)) {
            // Stops after the first successful capture, so at most one item entity is collected
            // per update; entities with empty stacks are skipped.
            if (!itemEntity.getItem().isEmpty() && captureItem(itemEntity)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected AbstractContainerMenu createMenu(int id, Inventory player) {
        return new VacuumHopperMenu(id, player, this, data);
    }
}
