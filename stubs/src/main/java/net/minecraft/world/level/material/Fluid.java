// Stand-in for Minecraft's Fluid.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;

public class Fluid {
	final String kind;
	private final FluidState state;
	// kind: bucket item <kind>_bucket, source block <kind>.
	public Fluid(String kind) { this.kind = kind; this.state = new FluidState(this); }
	public final FluidState defaultFluidState() { return state; }
	public Item getBucket() { return BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(kind + "_bucket")); }
	public boolean isSource(FluidState state) { return false; }
	public boolean is(TagKey<Fluid> tag) { return tag.contains(this); }
	public String toString() { return String.valueOf(BuiltInRegistries.FLUID.getKey(this)); }
}
