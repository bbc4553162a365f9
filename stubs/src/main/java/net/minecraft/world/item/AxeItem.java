// Stand-in for Minecraft's AxeItem (see README).
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockState;

public class AxeItem extends Item {
    public AxeItem(Properties properties) {
        super(properties);
    }

    /**
     * Unlike the real axe, this only scrapes or unwaxes copper; it strips no logs, plays no sound
     * and never damages the axe.
     */
    public InteractionResult useOn(UseOnContext context) {
        BlockState state = context.getLevel().getBlockState(context.getClickedPos());
        Block previous = previous(WeatheringCopper.NEXT_BY_BLOCK, state.getBlock());
        if (previous == null) previous = previous(HoneycombItem.WAXABLES, state.getBlock());
        if (previous == null) return InteractionResult.PASS;
        context.getLevel().setBlockAndUpdate(context.getClickedPos(), previous.defaultBlockState().withPropertiesOf(state));
        return InteractionResult.SUCCESS;
    }

    private static Block previous(Map<Block, Block> next, Block block) {
        for (var e : next.entrySet()) if (e.getValue() == block) return e.getKey();
        return null;
    }
}
