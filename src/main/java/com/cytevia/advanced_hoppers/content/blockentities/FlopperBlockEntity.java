/*
 * Runs a fluid hopper. On each enabled server tick it pulls up to its rate from the fluid handler
 * above into its tank, then pushes up to its rate into the handler it faces. Each move runs in a
 * platform transaction that commits only if something moved, and the tank is updated after the
 * commit. Subclasses narrow what the tank accepts by overriding canFill.
 */
package com.cytevia.advanced_hoppers.content.blockentities;

import com.cytevia.advanced_hoppers.platform.Services;
import com.cytevia.advanced_hoppers.transfer.FluidHandler;
import com.cytevia.advanced_hoppers.transfer.FluidVolume;
import com.cytevia.advanced_hoppers.transfer.SimpleFluidTank;
import com.cytevia.advanced_hoppers.transfer.TransferTransaction;

import java.util.Objects;
import java.util.Optional;
import java.util.function.IntSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

/**
 * Each tick pulls from the fluid holder above and pushes into the one it faces, at most its rate.
 */
public class FlopperBlockEntity extends BlockEntity {
    protected final SimpleFluidTank tank;
    /**
     * Read at every transfer, so a changed rate applies without rebuilding the block entity.
     */
    private final IntSupplier ioRate;

    public FlopperBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int capacity, IntSupplier ioRate) {
        super(type, pos, state);
        // The method reference calls canFill on this object at fill time, so a subclass override
        // applies. setChanged is handed to the tank as its change callback.
        this.tank = new SimpleFluidTank(capacity, this::canFill, this::setChanged);
        this.ioRate = ioRate;
    }

    public SimpleFluidTank getTank() {
        return tank;
    }

    protected boolean canFill(FluidVolume fluid) {
        return true;
    }

    // The fluid handler of the block on that side, else of a live entity in that block.
    public static Optional<FluidHandler> getFluidHandler(FlopperBlockEntity flopper, Direction side) {
        Level level = flopper.getLevel();
        BlockPos pos = flopper.getBlockPos().relative(side);
        // The neighbour is asked through its face that looks back at the flopper. Live entities in
        // that block space are tried only when there is no block handler, and the first entity
        // that has one is used.
        FluidHandler handler = Services.PLATFORM.getBlockFluidHandler(level, pos, level.getBlockState(pos), level.getBlockEntity(pos), side.getOpposite());
        return handler != null ? Optional.of(handler) : level.getEntities((Entity) null, new AABB(pos), Entity::isAlive).stream()
                .map(entity -> Services.PLATFORM.getEntityFluidHandler(entity, side.getOpposite()))
                .filter(Objects::nonNull).findFirst();
    }

    public static void tick(Level level, BlockPos pos, BlockState state, FlopperBlockEntity flopper) {
        if (!level.isClientSide() && state.getValue(HopperBlock.ENABLED)) {
            // Pulling first lets fluid taken in this tick leave on the same tick.
            flopper.pullFluid();
            flopper.transferFluidOut();
        }
    }

    protected boolean pullFluid() {
        FluidHandler source = getFluidHandler(this, Direction.UP).orElse(null);
        for (int i = 0; source != null && i < source.size(); i++) {
            FluidVolume fluid = source.getFluid(i);
            int moved = 0;
            try (TransferTransaction transaction = Services.PLATFORM.openTransaction()) {
                // The fill call with true sizes the extraction. For example, at a rate of 100 with
                // 950 of 1000 stored, it answers 50, so only 50 is extracted.
                moved = source.extract(fluid, tank.fill(fluid.copyWithAmount(ioRate.getAsInt()), true), transaction);
                if (moved > 0) {
                    transaction.commit();
                }
            }
            if (moved > 0) {
                // Only the first slot that gives anything is used, and the tank takes the moved
                // amount after the commit.
                return tank.fill(fluid.copyWithAmount(moved), false) > 0;
            }
        }
        return false;
    }

    protected boolean transferFluidOut() {
        FluidVolume stored = tank.getFluid();
        FluidHandler target = getFluidHandler(this, getBlockState().getValue(HopperBlock.FACING)).orElse(null);
        int moved = 0;
        if (target != null) {
            try (TransferTransaction transaction = Services.PLATFORM.openTransaction()) {
                // The offer is the smaller of the stored amount and the rate: 250 stored at a rate
                // of 100 offers 100.
                moved = target.insert(stored, Math.min(stored.getAmount(), ioRate.getAsInt()), transaction);
                if (moved > 0) {
                    transaction.commit();
                }
            }
        }
        // The tank is drained by what the target took, which is zero when there is no target or
        // nothing moved.
        return !tank.drain(moved, false).isEmpty();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        tank.setFluid(input.read("Fluid", FluidVolume.CODEC).orElse(FluidVolume.EMPTY));
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // An empty tank writes no Fluid entry, and loading without one leaves the tank empty.
        if (!tank.isEmpty()) {
            output.store("Fluid", FluidVolume.CODEC, tank.getFluid());
        }
    }
}
