// Stand-in for Minecraft's HoneycombItem (see README).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class HoneycombItem extends Item {
    /**
     * Starts empty, unlike the real table, which already maps every copper block to its waxed
     * form.
     */
    public static final Map<Block, Block> WAXABLES = new HashMap<>();

    public HoneycombItem(Properties properties) {
        super(properties);
    }

    public InteractionResult useOn(UseOnContext context) {
        BlockState state = context.getLevel().getBlockState(context.getClickedPos());
        Block waxed = WAXABLES.get(state.getBlock());
        if (waxed == null) return InteractionResult.PASS;
        context.getLevel().setBlockAndUpdate(context.getClickedPos(), waxed.defaultBlockState().withPropertiesOf(state));
        context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
