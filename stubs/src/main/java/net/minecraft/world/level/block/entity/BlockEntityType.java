// Stand-in for Minecraft's BlockEntityType.
package net.minecraft.world.level.block.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class BlockEntityType<T extends BlockEntity> {
	public static final BlockEntityType<HopperBlockEntity> HOPPER = register("hopper", new BlockEntityType<>(HopperBlockEntity::new, Blocks.HOPPER));
	public static final BlockEntityType<ChestBlockEntity> CHEST = register("chest", new BlockEntityType<>(ChestBlockEntity::new, Blocks.CHEST));
	private final BlockEntitySupplier<? extends T> factory;
	private final Set<Block> validBlocks;
	public BlockEntityType(BlockEntitySupplier<? extends T> f, Set<Block> blocks) { factory = f; validBlocks = blocks; }
	public BlockEntityType(BlockEntitySupplier<? extends T> f, Block... blocks) { this(f, new HashSet<>(Arrays.asList(blocks))); }
	private static <T extends BlockEntity> BlockEntityType<T> register(String name, BlockEntityType<T> type) { return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, Identifier.withDefaultNamespace(name), type); }
	public T create(BlockPos p, BlockState s) { return factory.create(p, s); }
	public boolean isValid(BlockState s) { return validBlocks.contains(s.getBlock()); }
	public interface BlockEntitySupplier<T extends BlockEntity> { T create(BlockPos pos, BlockState state); }
}
