/*
 * Extends the flopper with a single fluid filter that the tank checks before every fill. The
 * filter is saved along with the tank's fluid. The tank and filter reach the menu as six read-only
 * integers.
 */
package com.cytevia.advanced_hoppers.content.blockentities;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.inventory.FilteredFlopperMenu;
import com.cytevia.advanced_hoppers.registries.AHRegistry;
import com.cytevia.advanced_hoppers.transfer.FluidVolume;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Takes in only its filter fluid (Fluids.EMPTY: any fluid).
 */
public class FilteredFlopperBlockEntity extends FlopperBlockEntity implements MenuProvider {
    private Fluid filter = Fluids.EMPTY;

    // Fluid id, amount low and high 16 bits, capacity low and high, filter id
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            // Index 0 is the stored fluid's registry id and index 5 is the filter's; indices 1 and
            // 2 carry the amount, and 3 and 4 the capacity.
            int value = index == 0 ? BuiltInRegistries.FLUID.getId(tank.getFluid().getFluid())
                    : index == 5 ? BuiltInRegistries.FLUID.getId(filter) : index < 3 ? tank.getFluidAmount() : tank.getCapacity();
            // Synced menu values travel as 16-bit numbers, so odd indices carry the low half and
            // even ones the high half. An amount of 70000 is sent as 4464 and 1, and 1 * 65536 +
            // 4464 rebuilds it.
            return index == 0 || index == 5 ? value : index % 2 == 1 ? value & 0xFFFF : value >>> 16;
        }

        @Override
        public void set(int index, int value) {
        }

        @Override
        public int getCount() {
            return 6;
        }
    };

    public FilteredFlopperBlockEntity(BlockPos pos, BlockState state) {
        // The lambda reads the rate from Config on each use, while the capacity is fixed when the
        // block entity is made.
        super(AHRegistry.FILTERED_FLOPPER_BLOCK_ENTITY_TYPE, pos, state, Config.flopperCapacity, () -> Config.flopperIORate);
    }

    public Fluid getFilter() {
        return filter;
    }

    public void setFilter(Fluid filter) {
        this.filter = filter;
        setChanged();
    }

    @Override
    protected boolean canFill(FluidVolume fluid) {
        return filter == Fluids.EMPTY || fluid.getFluid() == filter;
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A save without a Filter entry loads as Fluids.EMPTY, which accepts any fluid.
        filter = input.read("Filter", BuiltInRegistries.FLUID.byNameCodec()).orElse(Fluids.EMPTY);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.store("Filter", BuiltInRegistries.FLUID.byNameCodec(), filter);
    }

    @Override
    public Component getDisplayName() {
        return getBlockState().getBlock().getName();
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new FilteredFlopperMenu(containerId, inventory, this, data);
    }
}
