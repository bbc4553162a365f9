/*
 * Adapts a NeoForge fluid resource handler to the mod's FluidHandler interface by converting
 * between FluidVolume and FluidResource in both directions. The static converters are also used by
 * other platform code, so reads, capacity queries, inserts and extracts all pass through the same
 * mapping. Transactions are unwrapped through NeoForgeTransaction before reaching the handler.
 */
package com.cytevia.advanced_hoppers.neoforge.platform;

import com.cytevia.advanced_hoppers.transfer.FluidHandler;
import com.cytevia.advanced_hoppers.transfer.FluidVolume;
import com.cytevia.advanced_hoppers.transfer.TransferTransaction;

import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;

/**
 * Facade over {@code ResourceHandler<FluidResource>}.
 */
public record NeoForgeFluidHandler(ResourceHandler<FluidResource> handler) implements FluidHandler {

    /**
     * An empty volume maps to FluidResource.EMPTY; otherwise the fluid and its components form the
     * resource, and the volume's amount is dropped.
     */
    public static FluidResource toResource(FluidVolume volume) {
        return volume.isEmpty() ? FluidResource.EMPTY : FluidResource.of(volume.getFluid(), volume.getComponents());
    }

    /**
     * The resource carries no amount, so the caller supplies it separately; an empty resource
     * yields FluidVolume.EMPTY whatever the amount.
     */
    public static FluidVolume toVolume(FluidResource resource, int amount) {
        return resource.isEmpty() ? FluidVolume.EMPTY
                : new FluidVolume(resource.getFluid(), amount, resource.getComponentsPatch());
    }

    @Override
    public int size() {
        return handler.size();
    }

    @Override
    public FluidVolume getFluid(int index) {
        // The slot's resource and amount are read separately and recombined into one volume.
        return toVolume(handler.getResource(index), handler.getAmountAsInt(index));
    }

    @Override
    public int getCapacity(int index, FluidVolume resource) {
        return handler.getCapacityAsInt(index, toResource(resource));
    }

    @Override
    public int insert(FluidVolume resource, int amount, TransferTransaction transaction) {
        // Empty resources and non-positive amounts return 0 without calling the handler.
        if (resource.isEmpty() || amount <= 0) return 0;
        return handler.insert(toResource(resource), amount, NeoForgeTransaction.unwrap(transaction));
    }

    @Override
    public int extract(FluidVolume resource, int amount, TransferTransaction transaction) {
        if (resource.isEmpty() || amount <= 0) return 0;
        return handler.extract(toResource(resource), amount, NeoForgeTransaction.unwrap(transaction));
    }
}
