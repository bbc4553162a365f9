// Stand-in for Minecraft's FlowingFluid.
package net.minecraft.world.level.material;


public class FlowingFluid extends Fluid {
	private final FlowingFluid source;
	public FlowingFluid(String kind, FlowingFluid source) { super(kind); this.source = source; }
	public Fluid getSource() { return source == null ? this : source; }
	public boolean isSource(FluidState state) { return source == null; }
}
