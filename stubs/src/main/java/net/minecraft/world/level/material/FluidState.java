// Stand-in for Minecraft's FluidState.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.block.state.*;

public record FluidState(Fluid getType) {
	public boolean isSource() { return getType.isSource(this); }
	public boolean isEmpty() { return getType == Fluids.EMPTY; }
	public boolean is(TagKey<Fluid> tag) { return getType.is(tag); }
	public boolean is(Fluid other) { return getType == other; }
	/**
	 * Gives the block's default state even for flowing fluid, while Minecraft sets its level.
	 */
	public BlockState createLegacyBlock() { return BuiltInRegistries.BLOCK.getValue(Identifier.withDefaultNamespace(getType.kind)).defaultBlockState(); }
}
