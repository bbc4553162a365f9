// Stand-in for Fabric Transfer API's FluidVariant (see README).
package net.fabricmc.fabric.api.transfer.v1.fluid;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * There is no equals or hashCode here, unlike Fabric's variants, so two variants of one fluid are
 * equal only when they are the same object.
 */
public final class FluidVariant {
    private final Fluid fluid;
    private final DataComponentPatch components;

    private FluidVariant(Fluid fluid, DataComponentPatch components) {
        this.fluid = fluid;
        this.components = components;
    }

    public static FluidVariant of(Fluid fluid, DataComponentPatch components) {
        return new FluidVariant(fluid, fluid == Fluids.EMPTY ? DataComponentPatch.EMPTY : components);
    }

    public boolean isBlank() {
        return fluid == Fluids.EMPTY;
    }

    public Fluid getFluid() {
        return fluid;
    }

    public DataComponentPatch getComponentsPatch() {
        return components;
    }

    public boolean isOf(Fluid fluid) {
        return this.fluid == fluid;
    }

    public boolean componentsMatch(DataComponentPatch components) {
        return this.components.equals(components);
    }
}
