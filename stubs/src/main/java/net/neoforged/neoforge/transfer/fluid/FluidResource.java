// Stand-in for NeoForge's FluidResource (see README).
package net.neoforged.neoforge.transfer.fluid;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public record FluidResource(Fluid getFluid, DataComponentPatch getComponentsPatch) {
    public static final FluidResource EMPTY = new FluidResource(Fluids.EMPTY, DataComponentPatch.EMPTY);

    public static FluidResource of(Fluid fluid, DataComponentPatch patch) { return fluid == Fluids.EMPTY ? EMPTY : new FluidResource(fluid, patch); }

    public boolean isEmpty() { return getFluid == Fluids.EMPTY; }

    // The name of the fluid's block: flowing water is "Water"
    public Component getHoverName() { return getFluid.defaultFluidState().createLegacyBlock().getBlock().getName(); }
}
