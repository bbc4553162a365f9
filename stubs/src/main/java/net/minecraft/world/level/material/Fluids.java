// Stand-in for Minecraft's Fluids.
package net.minecraft.world.level.material;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public class Fluids {
	public static final Fluid EMPTY = register("empty", new Fluid("empty"));
	public static final FlowingFluid WATER = register("water", new FlowingFluid("water", null)),
			FLOWING_WATER = register("flowing_water", new FlowingFluid("water", WATER)),
			LAVA = register("lava", new FlowingFluid("lava", null)),
			FLOWING_LAVA = register("flowing_lava", new FlowingFluid("lava", LAVA));
	private static <T extends Fluid> T register(String name, T fluid) { return Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace(name), fluid); }
}
