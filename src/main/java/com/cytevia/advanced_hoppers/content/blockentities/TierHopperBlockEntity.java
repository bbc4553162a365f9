/*
 * Gives the tier hoppers one shared base: the constructor passes slot count, cooldown and name
 * through to BaseHopperBlockEntity, tick runs only baseTick, and createMenu opens an
 * OtherHopperContainer over the entity itself.
 */
package com.cytevia.advanced_hoppers.content.blockentities;

import com.cytevia.advanced_hoppers.content.inventory.OtherHopperContainer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Wooden to netherite: the base tick and, unless overridden, the five-slot menu.
 */
public abstract class TierHopperBlockEntity extends BaseHopperBlockEntity {
    protected TierHopperBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int slots, int cooldown, String name) {
        super(type, pos, state, slots, cooldown, name);
    }

    /**
     * Adds nothing to baseTick, so the tiers differ only by what their constructors pass in.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, BaseHopperBlockEntity entity) {
        baseTick(level, pos, state, entity);
    }

    @Override
    protected AbstractContainerMenu createMenu(int id, Inventory player) {
        return new OtherHopperContainer(id, player, this);
    }
}
