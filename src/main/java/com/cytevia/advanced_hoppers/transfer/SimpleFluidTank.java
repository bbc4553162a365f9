/*
 * Holds one fluid volume up to a fixed capacity and fills only with volumes the validator accepts.
 * With simulate true, fill and drain report the amount a real call would move without changing
 * anything.
 */
package com.cytevia.advanced_hoppers.transfer;

import java.util.function.Predicate;

/**
 * setFluid does not report a change; fill and drain do when not simulating.
 */
public class SimpleFluidTank {
    private final int capacity;
    private final Predicate<FluidVolume> validator;
    private final Runnable onChanged;
    private FluidVolume fluid = FluidVolume.EMPTY;

    public SimpleFluidTank(int capacity, Predicate<FluidVolume> validator, Runnable onChanged) {
        this.capacity = capacity;
        this.validator = validator;
        this.onChanged = onChanged;
    }

    public FluidVolume getFluid() {
        return fluid;
    }

    public void setFluid(FluidVolume fluid) {
        this.fluid = fluid;
    }

    public boolean isEmpty() {
        return fluid.isEmpty();
    }

    public int getFluidAmount() {
        return fluid.getAmount();
    }

    public int getCapacity() {
        return capacity;
    }

    public int fill(FluidVolume resource, boolean simulate) {
        // An empty tank takes any valid fluid; a filled tank takes only the same fluid with the
        // same components.
        if (resource.isEmpty() || !validator.test(resource)
                || !fluid.isEmpty() && !FluidVolume.isSameFluidSameComponents(fluid, resource)) {
            return 0;
        }
        // Capacity 1000 holding 800, offered 500: min(200, 500) gives 200. The max clamp gives 0
        // instead of a negative amount when the tank holds more than its capacity, which setFluid
        // allows.
        int filled = Math.max(0, Math.min(capacity - fluid.getAmount(), resource.getAmount()));
        if (filled > 0 && !simulate) {
            // Built from the incoming volume, so an empty tank takes on that volume's fluid and
            // components.
            fluid = resource.copyWithAmount(fluid.getAmount() + filled);
            onContentsChanged();
        }
        return filled;
    }

    public FluidVolume drain(int amount, boolean simulate) {
        // A zero or negative request, or an empty tank, returns EMPTY without calling onChanged.
        int drained = Math.min(amount, fluid.getAmount());
        if (drained <= 0) {
            return FluidVolume.EMPTY;
        }
        FluidVolume result = fluid.copyWithAmount(drained);
        if (!simulate) {
            fluid = fluid.copyWithAmount(fluid.getAmount() - drained);
            onContentsChanged();
        }
        return result;
    }

    public void onContentsChanged() {
        onChanged.run();
    }
}
