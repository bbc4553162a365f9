// Stand-in for Minecraft's FluidTags.
package net.minecraft.tags;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.material.*;

public class FluidTags {
	/**
	 * Members are fixed in code here, while Minecraft loads tag members from data packs.
	 */
	public static final TagKey<Fluid> WATER = TagKey.create(Registries.FLUID, Identifier.withDefaultNamespace("water")).add(Fluids.WATER, Fluids.FLOWING_WATER);
	public static final TagKey<Fluid> LAVA = TagKey.create(Registries.FLUID, Identifier.withDefaultNamespace("lava")).add(Fluids.LAVA, Fluids.FLOWING_LAVA);
}
