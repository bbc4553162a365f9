/*
 * Slot-indexed fluid storage whose insert and extract move up to maxAmount of a given fluid inside
 * a transaction and return an int.
 */
package com.cytevia.advanced_hoppers.transfer;

public interface FluidHandler {
    int size();

    FluidVolume getFluid(int slot);

    int getCapacity(int slot, FluidVolume fluid);

    int insert(FluidVolume fluid, int maxAmount, TransferTransaction transaction);

    int extract(FluidVolume fluid, int maxAmount, TransferTransaction transaction);
}
