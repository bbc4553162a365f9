// Stand-in for Minecraft's HopperBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.redstone.*;

/**
 * Overrides neither getTicker nor entityInside, which Minecraft's HopperBlock uses to move items
 * and pick up item entities, so this block never does either by itself.
 */
public class HopperBlock extends BaseEntityBlock {
	public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class, d -> d != Direction.UP);
	public static final BooleanProperty ENABLED = BooleanProperty.create("enabled");
	public HopperBlock(Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any().setValue(FACING, Direction.DOWN).setValue(ENABLED, true));
	}
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, ENABLED); }
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new HopperBlockEntity(pos, state); }
	protected void onPlace(BlockState s, Level l, BlockPos p, BlockState old, boolean m) { if (!old.is(s.getBlock())) update(l, p, s); }
	protected void neighborChanged(BlockState s, Level l, BlockPos p, Block n, Orientation o, boolean m) { update(l, p, s); }
	private void update(Level l, BlockPos p, BlockState s) { if (l.hasNeighborSignal(p) == s.getValue(ENABLED)) l.setBlock(p, s.setValue(ENABLED, !l.hasNeighborSignal(p)), UPDATE_CLIENTS); }
}
