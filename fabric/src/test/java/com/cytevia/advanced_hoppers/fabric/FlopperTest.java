/*
 * Tests the floppers, the fluid counterparts of the hoppers, in the shared world. Buckets are used
 * on them through give, and "data get" or screen output is read back. One test adds a fluid
 * storage fallback at a single position to act as a sink.
 */
package com.cytevia.advanced_hoppers.fabric;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.Iterator;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;

class FlopperTest extends FabricStart {
    /**
     * Clears the inventory so the given item is the one in hand, uses it on the position, and
     * returns all output.
     */
    static String give(String item, String use) {
        Minecraft.getInstance().player.getInventory().clearContent();
        return run("give @s " + item, "use " + use);
    }

    @Test
    void bucketsPullAndPush() {
        BlockPos sinkPos = new BlockPos(2403, 65, 0);
        // A block that takes any fluid on the golden flopper's facing side
        FluidStorage.SIDED.registerFallback((level, pos, state, be, side) -> !pos.equals(sinkPos) ? null : new Storage<FluidVariant>() {
            public long insert(FluidVariant resource, long max, TransactionContext transaction) { return max; }
            public long extract(FluidVariant resource, long max, TransactionContext transaction) { return 0; }
            public Iterator<StorageView<FluidVariant>> iterator() { return Collections.emptyIterator(); }
        });
        // The plain flopper at 2400 65 sits above an iron flopper facing east toward the plain
        // flopper at 2401 64. The golden flopper at 2402 65 faces east into the sink.
        run("tp @s 2401 65 0", "setblock 2400 65 0 advanced_hoppers:flopper", "setblock 2400 64 0 advanced_hoppers:iron_flopper[facing=east]",
                "setblock 2401 64 0 advanced_hoppers:flopper", "setblock 2402 65 0 advanced_hoppers:golden_flopper[facing=east]");
        // Filling the flopper from a water bucket leaves an empty bucket in hand.
        assertTrue(give("water_bucket", "2400 65 0").contains("useItemOn Success, held 1 minecraft:bucket"));
        give("water_bucket", "2402 65 0");
        give("water_bucket", "2402 65 0");
        String out = run("tick step 1", "data get block 2400 65 0", "data get block 2400 64 0", "data get block 2401 64 0",
                "data get block 2402 65 0");
        // After one tick the top flopper has 900 and the iron flopper 100, and nothing has reached
        // the flopper at 2401 64 yet. The golden flopper went from 2000 to 1750, having pushed 250
        // into the sink.
        assertTrue(out.contains("water, amount=900}") && out.contains("water, amount=100}")
                && out.contains("at 2401 64 0\ndata {}") && out.contains("water, amount=1750}"), out);
        // An empty bucket takes 1000 back out: 1750 − 1000 = 750.
        out = give("bucket", "2402 65 0") + run("data get block 2402 65 0");
        assertTrue(out.contains("held 1 minecraft:water_bucket") && out.contains("amount=750}"), out);
    }

    @Test
    void placingFlopperPlacesASource() {
        run("tp @s 2410 65 0", "setblock 2410 64 0 advanced_hoppers:placing_flopper[facing=east]");
        give("water_bucket", "2410 64 0");
        String out = run("tick step 1", "data get block 2411 64 0", "data get block 2410 64 0");
        // The placing flopper puts a water source in front of it, on its east side, and its tank
        // ends empty.
        assertTrue(out.contains("block minecraft:water at 2411 64 0") && out.contains("data {}"), out);
    }

    @Test
    void filteredFlopperTakesOnlyItsFilter() {
        run("tp @s 2420 66 0", "setblock 2420 64 0 advanced_hoppers:filtered_flopper", "setblock 2420 65 0 advanced_hoppers:flopper");
        give("lava_bucket", "2420 65 0");
        Minecraft.getInstance().player.getInventory().clearContent();
        // A water bucket is clicked into filter slot 0 and moved back to slot 28. The filter then
        // reads water, and the lava above is not taken in.
        String out = run("use 2420 64 0", "give @s water_bucket", "slot 28", "slot 0", "slot 28", "tick step 2",
                "data get block 2420 64 0");
        assertTrue(out.contains("data {Filter=minecraft:water}"), out);
        // After slot 0 is clicked with nothing carried, 100 mB of lava enters within 2 ticks. The
        // screen shows it against the tank's 8000 mB capacity.
        out = run("slot 0", "tick step 2", "screen 180 60", "close");
        assertTrue(out.contains("sprite minecraft:block/lava") && out.contains("\"Lava\"") && out.contains("\"100 mB\"")
                && out.contains("tooltip \"100 / 8000 mB\""), out);
    }
}
