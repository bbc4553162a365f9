// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.attribute.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.capabilities.*;

public abstract class Level implements LevelAccessor {
	protected final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
	protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	protected final List<Entity> entities = new ArrayList<>();
	protected final RandomSource random = RandomSource.create(0);
	protected long gameTime;
	public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.withDefaultNamespace("dimension"), Identifier.withDefaultNamespace("overworld"));
	public ResourceKey<Level> dimension() { return OVERWORLD; }
	public boolean isClientSide() { return false; }
	public long getGameTime() { return gameTime; }
	public RandomSource getRandom() { return random; }
	/**
	 * Every position counts as loaded, unlike the real Level, which checks whether its chunk is
	 * loaded.
	 */
	public boolean isLoaded(BlockPos p) { return true; }
	public BlockState getBlockState(BlockPos p) { return blocks.getOrDefault(p, Blocks.AIR.defaultBlockState()); }
	public BlockEntity getBlockEntity(BlockPos p) { return blockEntities.get(p); }
	public boolean setBlockAndUpdate(BlockPos p, BlockState s) { return setBlock(p, s, Block.UPDATE_ALL); }
	/**
	 * Unlike the real Level, only UPDATE_NEIGHBORS among the flags has any effect, and the change
	 * lands at once in an in-memory map with no chunk, lighting or client sync.
	 */
	public boolean setBlock(BlockPos p, BlockState s, int flags) {
		BlockState old = getBlockState(p);
		if (old == s) return false;
		if (s.isAir()) blocks.remove(p); else blocks.put(p, s);
		BlockEntity be = blockEntities.get(p);
		if (be != null && s.hasBlockEntity() && (old.is(s.getBlock()) || s.shouldChangedStateKeepBlockEntity(old))) be.setBlockState(s);
		else {
			if (be != null) blockEntities.remove(p).setRemoved();
			if (s.getBlock() instanceof EntityBlock b && (be = b.newBlockEntity(p, s)) != null) { be.setLevel(this); blockEntities.put(p, be); }
		}
		s.onPlace(this, p, old, false);
		if ((flags & Block.UPDATE_NEIGHBORS) != 0) for (Direction d : Direction.values()) getBlockState(p.relative(d)).handleNeighborChanged(this, p.relative(d), s.getBlock(), null, false);
		return true;
	}
	public boolean removeBlock(BlockPos p, boolean moving) { return setBlockAndUpdate(p, Blocks.AIR.defaultBlockState()); }
	/**
	 * Drops one item of the block itself rather than rolling its loot table as the real Level
	 * does.
	 */
	public boolean destroyBlock(BlockPos p, boolean drop) {
		ItemStack stack = new ItemStack(getBlockState(p).getBlock());
		if (drop && !stack.isEmpty()) addFreshEntity(new ItemEntity(this, p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5, stack));
		return removeBlock(p, false);
	}
	public boolean hasNeighborSignal(BlockPos p) {
		for (Direction d : Direction.values()) if (getBlockState(p.relative(d)).getSignal(this, p.relative(d), d) > 0) return true;
		return false;
	}
	public void playSound(Entity e, BlockPos p, SoundEvent sound, SoundSource source, float volume, float pitch) {}
	public EnvironmentAttributeReader environmentAttributes() { return EnvironmentAttributeReader.DEFAULT; }
	public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
	// Stand-in glue: every live entity.
	public List<Entity> getAllEntities() { entities.removeIf(Entity::isRemoved); return entities; }
	public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) { return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e)); }
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity e : getAllEntities()) if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
		return found;
	}
	public <T, C> T getCapability(BlockCapability<T, C> cap, BlockPos p, BlockState s, BlockEntity be, C context) { return cap.getCapability(this, p, s, be, context); }
}
