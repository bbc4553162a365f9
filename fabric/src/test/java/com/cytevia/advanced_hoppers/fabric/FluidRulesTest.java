/*
 * Tests unit conversion and rollback between the flopper tank and Fabric's transfer API, and the
 * rules and codec of FluidVolume. FlopperFluidStorage wraps a flopper tank in Fabric droplet
 * units. FabricFluidHandler wraps that storage back into millibuckets under the platform's own
 * transactions.
 */
package com.cytevia.advanced_hoppers.fabric;

import static org.junit.jupiter.api.Assertions.*;

import com.cytevia.advanced_hoppers.content.blockentities.FlopperBlockEntity;
import com.cytevia.advanced_hoppers.fabric.platform.FabricFluidHandler;
import com.cytevia.advanced_hoppers.fabric.transfer.FlopperFluidStorage;
import com.cytevia.advanced_hoppers.platform.Services;
import com.cytevia.advanced_hoppers.transfer.FluidVolume;
import com.cytevia.advanced_hoppers.transfer.TransferTransaction;

import java.util.Map;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import org.junit.jupiter.api.Test;

class FluidRulesTest extends FabricStart {
    @Test
    void dropletsRoundToMillibucketsAndAbortRollsBack() {
        run("setblock 2600 64 0 advanced_hoppers:flopper");
        var flopper = (FlopperBlockEntity) Minecraft.getInstance().player.level().getBlockEntity(new BlockPos(2600, 64, 0));
        flopper.getTank().setFluid(new FluidVolume(Fluids.WATER, 1000));
        var storage = new FlopperFluidStorage(flopper);
        FluidVariant water = FluidVariant.of(Fluids.WATER, DataComponentPatch.EMPTY);
        try (Transaction t = Transaction.openOuter()) {
            // Fabric counts 81000 droplets per bucket, so 81 per mB. A request for 200 droplets
            // (about 2.47 mB) gives 2 mB, which is 162 droplets, and 80 droplets is less than one
            // mB, so it gives 0.
            assertEquals(162, storage.extract(water, 200, t));
            assertEquals(0, storage.extract(water, 80, t));
            assertEquals(0, storage.extract(FluidVariant.of(Fluids.LAVA, DataComponentPatch.EMPTY), 8100, t));
            assertEquals(0, storage.insert(water, 8100, t));
            // Inside the open transaction the tank already shows 1000 − 2 = 998.
            assertEquals(998, flopper.getTank().getFluidAmount());
        }
        // Closing without a commit rolls the tank back to 1000.
        assertEquals(1000, flopper.getTank().getFluidAmount());
        var handler = new FabricFluidHandler(storage);
        assertEquals(1000, handler.getFluid(0).getAmount());
        // Through the handler, amounts and capacity are in mB again.
        assertEquals(8000, handler.getCapacity(0, FluidVolume.EMPTY));
        try (TransferTransaction t = Services.PLATFORM.openTransaction()) {
            // Five mB are taken out and, once committed, leave 995.
            assertEquals(5, handler.extract(new FluidVolume(Fluids.WATER, 1), 5, t));
            assertEquals(0, handler.insert(new FluidVolume(Fluids.WATER, 1), 5, t));
            t.commit();
        }
        assertEquals(995, flopper.getTank().getFluidAmount());
    }

    @Test
    void fluidVolumeEmptyRulesAndCodec() {
        FluidVolume volume = new FluidVolume(Fluids.WATER, -3);
        // A negative amount makes the volume empty with the EMPTY fluid, and copying an empty
        // volume returns the EMPTY constant.
        assertTrue(volume.isEmpty() && volume.getFluid() == Fluids.EMPTY && volume.copy() == FluidVolume.EMPTY);
        volume.grow(5);
        assertEquals(5, volume.getAmount());
        volume.shrink(6);
        assertTrue(volume.isEmpty() && new FluidVolume(Fluids.EMPTY, 5).getAmount() == 0);
        // Amount changes on the shared EMPTY constant are ignored.
        FluidVolume.EMPTY.setAmount(5);
        assertEquals(0, FluidVolume.EMPTY.getAmount());
        ValueOutput out = ValueOutput.create();
        out.store("F", FluidVolume.CODEC, new FluidVolume(Fluids.LAVA, 250));
        FluidVolume back = new ValueInput(out.map()).read("F", FluidVolume.CODEC).orElseThrow();
        assertTrue(back.getFluid() == Fluids.LAVA && back.getAmount() == 250);
        // The codec round-trips lava 250 but refuses a zero amount or an empty fluid, both when
        // encoding and when parsing.
        assertFalse(FluidVolume.CODEC.encodeStart(new FluidVolume(Fluids.WATER, 0)).isSuccess());
        assertFalse(FluidVolume.CODEC.parse(Map.of("id", "minecraft:water", "amount", 0)).isSuccess());
        assertFalse(FluidVolume.CODEC.parse(Map.of("id", "minecraft:empty", "amount", 5)).isSuccess());
        assertTrue(FluidVolume.CODEC.parse(Map.of("id", "minecraft:water", "amount", 5)).isSuccess());
    }
}
