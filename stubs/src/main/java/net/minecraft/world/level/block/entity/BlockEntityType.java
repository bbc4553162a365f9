// Stand-in for Minecraft's BlockEntityType.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class BlockEntityType<T extends BlockEntity> {
	public static final BlockEntityType<HopperBlockEntity> HOPPER = register("hopper", new BlockEntityType<>(HopperBlockEntity::new, Blocks.HOPPER));
	public static final BlockEntityType<ChestBlockEntity> CHEST = register("chest", new BlockEntityType<>(ChestBlockEntity::new, Blocks.CHEST));
	private final BlockEntitySupplier<? extends T> factory;
	/**
	 * The blocks are ignored here, while Minecraft keeps them to check where this type may exist.
	 */
	public BlockEntityType(BlockEntitySupplier<? extends T> f, Block... blocks) { factory = f; }
	private static <T extends BlockEntity> BlockEntityType<T> register(String name, BlockEntityType<T> type) { return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, Identifier.withDefaultNamespace(name), type); }
	public T create(BlockPos p, BlockState s) { return factory.create(p, s); }
	public interface BlockEntitySupplier<T extends BlockEntity> { T create(BlockPos pos, BlockState state); }
}
