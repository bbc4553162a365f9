// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockBehaviour.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;

public class Blocks {
	public static final Block AIR = register("air", Block::new, Properties.of().air()),
			STONE = register("stone", Block::new, Properties.of()),
			COBBLESTONE = register("cobblestone", Block::new, Properties.of()),
			DIRT = register("dirt", Block::new, Properties.of()),
			CHEST = register("chest", ChestBlock::new, Properties.of().noOcclusion()),
			REDSTONE_BLOCK = register("redstone_block", p -> new Block(p) {
				protected int getSignal(BlockState s, Level l, BlockPos p, Direction d) { return 15; }
			}, Properties.of()),
			WATER = register("water", p -> new LiquidBlock(Fluids.WATER, p), Properties.of().replaceable()),
			LAVA = register("lava", p -> new LiquidBlock(Fluids.LAVA, p), Properties.of().replaceable()),
			HOPPER = register("hopper", HopperBlock::new, Properties.of().noOcclusion());
	private static Block register(String name, Function<Properties, Block> f, Properties p) {
		ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
		return Registry.register(BuiltInRegistries.BLOCK, key.identifier(), f.apply(p.setId(key)));
	}
}
