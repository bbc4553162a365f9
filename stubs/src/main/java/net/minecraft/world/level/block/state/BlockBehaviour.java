// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.redstone.*;
import net.minecraft.world.phys.*;

public abstract class BlockBehaviour {
	protected final Properties properties;
	protected BlockBehaviour(Properties properties) { this.properties = properties; }
	public Properties properties() { return properties; }
	public String getDescriptionId() {
		Identifier id = properties.id != null ? properties.id.identifier() : BuiltInRegistries.BLOCK.getKey((Block) this);
		return "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
	}
	protected InteractionResult useItemOn(ItemStack st, BlockState s, Level l, BlockPos p, Player pl, InteractionHand h, BlockHitResult hit) { return InteractionResult.TRY_WITH_EMPTY_HAND; }
	protected InteractionResult useWithoutItem(BlockState s, Level l, BlockPos p, Player pl, BlockHitResult hit) { return InteractionResult.PASS; }
	protected void neighborChanged(BlockState s, Level l, BlockPos p, Block n, Orientation o, boolean m) {}
	protected void onPlace(BlockState s, Level l, BlockPos p, BlockState old, boolean m) {}
	protected void entityInside(BlockState s, Level l, BlockPos p, Entity e, InsideBlockEffectApplier a, boolean i) {}
	protected boolean isRandomlyTicking(BlockState s) { return false; }
	protected void randomTick(BlockState s, ServerLevel l, BlockPos p, RandomSource r) {}
	protected int getSignal(BlockState s, Level l, BlockPos p, Direction d) { return 0; }
	protected boolean shouldChangedStateKeepBlockEntity(BlockState old) { return false; }
	protected FluidState getFluidState(BlockState s) { return Fluids.EMPTY.defaultFluidState(); }
	protected boolean canBeReplaced(BlockState s, Fluid f) { return properties.replaceable; }
	public static class Properties {
		ResourceKey<Block> id;
		boolean replaceable, isAir, fullBlock = true;
		public static Properties of() { return new Properties(); }
		public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
		/**
		 * The value is dropped here, while Minecraft stores it as destroy time and explosion
		 * resistance.
		 */
		public Properties strength(float strength) { return this; }
		/**
		 * Ignored here, while in Minecraft it makes drops need the correct tool.
		 */
		public Properties requiresCorrectToolForDrops() { return this; }
		/**
		 * Here this also makes isCollisionShapeFullBlock in BlockState false, which Minecraft's
		 * noOcclusion does not do.
		 */
		public Properties noOcclusion() { fullBlock = false; return this; }
		public Properties replaceable() { replaceable = true; return noOcclusion(); }
		public Properties air() { isAir = true; return replaceable(); }
	}
}
