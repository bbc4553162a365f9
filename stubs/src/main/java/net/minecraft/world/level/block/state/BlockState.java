// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.tags.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.redstone.*;
import net.minecraft.world.phys.*;

// One shared state per block and property values (see StateDefinition).
public record BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
	public Block getBlock() { return block; }
	public boolean is(Block other) { return block == other; }
	public boolean is(TagKey<Block> tag) { return tag.contains(block); }
	public Map<Property<?>, Comparable<?>> getValues() { return values; }
	public boolean hasProperty(Property<?> p) { return values.containsKey(p); }
	public <T extends Comparable<T>> T getValue(Property<T> p) {
		if (!hasProperty(p)) throw new IllegalArgumentException(p + " not in " + this);
		return (T) values.get(p);
	}
	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V value) { return with(p, value); }
	private BlockState with(Property<?> p, Comparable<?> value) {
		if (!hasProperty(p) || !p.getPossibleValues().contains(value)) throw new IllegalArgumentException(p + "=" + value + " not in " + this);
		var m = new LinkedHashMap<>(values);
		m.put(p, value);
		return block.getStateDefinition().getState(m);
	}
	public BlockState withPropertiesOf(BlockState other) {
		BlockState s = this;
		for (var e : other.values.entrySet()) if (hasProperty(e.getKey())) s = s.with(e.getKey(), e.getValue());
		return s;
	}
	public boolean isAir() { return block.properties().isAir; }
	/**
	 * Any LiquidBlock counts as liquid here, while Minecraft reads a liquid flag set in the
	 * block's properties.
	 */
	public boolean liquid() { return block instanceof LiquidBlock; }
	public boolean hasBlockEntity() { return block instanceof EntityBlock; }
	public FluidState getFluidState() { return block.getFluidState(this); }
	public boolean canBeReplaced(Fluid f) { return block.canBeReplaced(this, f); }
	/**
	 * Taken from the properties flag and not from a shape: only noOcclusion, replaceable or air
	 * make it false, while Minecraft tests the actual collision shape.
	 */
	public boolean isCollisionShapeFullBlock(Level l, BlockPos p) { return block.properties().fullBlock; }
	public boolean isRandomlyTicking() { return block.isRandomlyTicking(this); }
	public void randomTick(ServerLevel l, BlockPos p, RandomSource r) { block.randomTick(this, l, p, r); }
	public int getSignal(Level l, BlockPos p, Direction d) { return block.getSignal(this, l, p, d); }
	public void onPlace(Level l, BlockPos p, BlockState old, boolean m) { block.onPlace(this, l, p, old, m); }
	public void handleNeighborChanged(Level l, BlockPos p, Block n, Orientation o, boolean m) { block.neighborChanged(this, l, p, n, o, m); }
	public void entityInside(Level l, BlockPos p, Entity e, InsideBlockEffectApplier a, boolean i) { block.entityInside(this, l, p, e, a, i); }
	public boolean shouldChangedStateKeepBlockEntity(BlockState old) { return block.shouldChangedStateKeepBlockEntity(old); }
	public InteractionResult useItemOn(ItemStack st, Level l, Player pl, InteractionHand h, BlockHitResult hit) { return block.useItemOn(st, this, l, hit.getBlockPos(), pl, h, hit); }
	public InteractionResult useWithoutItem(Level l, Player pl, BlockHitResult hit) { return block.useWithoutItem(this, l, hit.getBlockPos(), pl, hit); }
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level l, BlockEntityType<T> t) { return block instanceof EntityBlock e ? e.getTicker(l, this, t) : null; }
}
