/*
 * Mutable fluid-and-amount holder with optional data components, serialized by CODEC as id, amount
 * and components. An instance counts as empty if it is the shared EMPTY, holds Fluids.EMPTY, or
 * has an amount at or below zero. The getters then report Fluids.EMPTY, 0 and no components, so a
 * drained volume reads like EMPTY. The shared EMPTY ignores setAmount, so it stays unchanged for
 * every holder.
 */
package com.cytevia.advanced_hoppers.transfer;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidVolume {

    /**
     * The validation rejects minecraft:empty on both decode and encode, so a serialized volume
     * names a real fluid.
     */
    private static final Codec<Fluid> FLUID_NON_EMPTY_CODEC = BuiltInRegistries.FLUID.byNameCodec()
            .validate(fluid -> fluid == Fluids.EMPTY ? DataResult.error(() -> "Fluid must not be minecraft:empty") : DataResult.success(fluid));
    /**
     * The amount must be positive, and components are optional, defaulting to an empty patch.
     * Encoding EMPTY fails because its getters give Fluids.EMPTY and 0.
     */
    public static final Codec<FluidVolume> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            FLUID_NON_EMPTY_CODEC.fieldOf("id").forGetter(FluidVolume::getFluid),
            ExtraCodecs.POSITIVE_INT.fieldOf("amount").forGetter(FluidVolume::getAmount),
            DataComponentPatch.CODEC.optionalFieldOf("components", DataComponentPatch.EMPTY).forGetter(FluidVolume::getComponents)
    ).apply(instance, FluidVolume::new));

    public static final FluidVolume EMPTY = new FluidVolume(Fluids.EMPTY, 0, DataComponentPatch.EMPTY);

    private final Fluid fluid;
    private final DataComponentPatch components;
    private int amount;

    public FluidVolume(Fluid fluid, int amount) {
        this(fluid, amount, DataComponentPatch.EMPTY);
    }

    public FluidVolume(Fluid fluid, int amount, DataComponentPatch components) {
        this.fluid = fluid;
        this.amount = amount;
        this.components = components;
    }

    public boolean isEmpty() {
        return this == EMPTY || this.fluid == Fluids.EMPTY || this.amount <= 0;
    }

    public Fluid getFluid() {
        return isEmpty() ? Fluids.EMPTY : this.fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : this.amount;
    }

    public DataComponentPatch getComponents() {
        return isEmpty() ? DataComponentPatch.EMPTY : this.components;
    }

    public void setAmount(int amount) {
        if (this != EMPTY) {
            this.amount = amount;
        }
    }

    public void grow(int amount) {
        // Starts from getAmount, so an empty-by-amount volume grows from 0: a volume at -5 grown
        // by 3 becomes 3, not -2.
        setAmount(getAmount() + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public FluidVolume copy() {
        // Empty volumes collapse to the shared EMPTY, which cannot be grown, so check isEmpty
        // before relying on the copy being mutable.
        return isEmpty() ? EMPTY : new FluidVolume(this.fluid, this.amount, this.components);
    }

    public FluidVolume copyWithAmount(int amount) {
        // Also returns EMPTY when the source is empty, even if the requested amount is positive.
        return isEmpty() ? EMPTY : new FluidVolume(this.fluid, amount, this.components);
    }

    public static boolean isSameFluidSameComponents(FluidVolume first, FluidVolume second) {
        // Compares through the getters, so two empty volumes match whatever they store; components
        // are compared only for two non-empty volumes of the same fluid, and amounts are never
        // compared.
        if (first.getFluid() != second.getFluid()) {
            return false;
        }

        return (first.isEmpty() && second.isEmpty()) || first.getComponents().equals(second.getComponents());
    }
}
