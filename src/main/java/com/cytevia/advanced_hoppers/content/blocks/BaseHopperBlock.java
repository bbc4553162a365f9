/*
 * Extends the vanilla hopper block with a mod-chosen block entity. newBlockEntity builds that
 * entity from the supplied type, and an empty-handed use opens its menu on the server. Item
 * entities inside the block are handed to the entity's capture method, and the tooltip shows the
 * subclass's transfer cooldown.
 */
package com.cytevia.advanced_hoppers.content.blocks;

import com.cytevia.advanced_hoppers.content.blockentities.BaseHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.VoidHopperBlockEntity;
import com.cytevia.advanced_hoppers.utils.TooltipUtil;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BaseHopperBlock<T extends BlockEntity> extends HopperBlock implements TooltipBlock {
    /**
     * Resolved on each newBlockEntity call, not in the constructor, so the type only has to exist
     * by the time a block entity is created.
     */
    protected final Supplier<BlockEntityType<T>> blockEntityType;

    public BaseHopperBlock(BlockBehaviour.Properties properties, Supplier<BlockEntityType<T>> blockEntityType) {
        super(properties);
        this.blockEntityType = blockEntityType;
    }

    /**
     * Feeds the tooltip line; each subclass decides where the number comes from.
     */
    public abstract int getTransferCooldown();

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return this.blockEntityType.get().create(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The menu opens only on the server and only when the entity there provides one; SUCCESS
        // is returned on both sides either way.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof MenuProvider provider) {
            player.openMenu(provider);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity,
                                InsideBlockEffectApplier effectApplier, boolean intersects) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // Only item entities are passed on. A block entity that matches the first type never
        // reaches the void-hopper branch, and any other entity or block entity is ignored.
        if (entity instanceof ItemEntity item && blockEntity instanceof BaseHopperBlockEntity hopper) {
            hopper.onItemEntityIsCaptured(item);
        } else if (entity instanceof ItemEntity item && blockEntity instanceof VoidHopperBlockEntity voidHopper) {
            voidHopper.onItemEntityIsCaptured(item);
        }
    }

    @Override
    public void appendTooltip(Consumer<Component> tooltip) {
        tooltip.accept(TooltipUtil.cooldownLine(getTransferCooldown()));
    }
}
