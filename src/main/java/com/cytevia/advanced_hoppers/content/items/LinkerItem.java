/*
 * Uses the stack's lodestone tracker as memory for a two-step link: the first use on a linked
 * hopper stores its dimension and position, and the second asks that stored hopper to target the
 * clicked one. Either way the hand's stack is replaced by a rebuilt one with the same item and
 * count.
 */
package com.cytevia.advanced_hoppers.content.items;

import com.cytevia.advanced_hoppers.content.blockentities.LinkedHopperBlockEntity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Used on a linked hopper it remembers it (as the stack's lodestone target); used on a second one
 * it links the first to it and forgets the first.
 */
public class LinkerItem extends Item {

    public LinkerItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        if (player == null || !(level.getBlockEntity(pos) instanceof LinkedHopperBlockEntity)) {
            return InteractionResult.PASS;
        }
        ItemStack stack = context.getItemInHand();
        // Only the stack's own patch is read; a null result counts as no stored hopper, like an
        // empty target.
        Optional<? extends LodestoneTracker> tracker = stack.getComponentsPatch().get(DataComponents.LODESTONE_TRACKER);
        Optional<GlobalPos> first = tracker == null ? Optional.empty() : tracker.flatMap(LodestoneTracker::target);
        if (first.isEmpty()) {
            // The rebuilt stack carries only the tracker, with tracked false so the target does
            // not depend on a lodestone block.
            stack = new ItemStack(stack.typeHolder(), stack.getCount(), DataComponentPatch.builder().set(DataComponents.LODESTONE_TRACKER,
                    new LodestoneTracker(Optional.of(GlobalPos.of(level.dimension(), pos)), false)).build());
        } else {
            // The link is made only if the stored hopper is in this dimension, is still a linked
            // hopper and canLinkTo accepts the clicked position.
            if (first.get().dimension() == level.dimension()
                    && level.getBlockEntity(first.get().pos()) instanceof LinkedHopperBlockEntity source && source.canLinkTo(pos)) {
                source.setTarget(pos);
            }
            // Reset even when the link failed, so every second use clears the memory and drops all
            // other components.
            stack = new ItemStack(stack.getItem(), stack.getCount());
        }
        player.setItemInHand(context.getHand(), stack);
        return InteractionResult.SUCCESS;
    }
}
