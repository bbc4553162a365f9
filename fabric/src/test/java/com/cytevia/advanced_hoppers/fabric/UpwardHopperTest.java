/*
 * Places two upward hoppers, one plain and one facing east, each over a chest of stone. It runs 20
 * ticks, then checks where the stone ended up and that a log summoned inside the plain hopper's
 * block is still lying there.
 */
package com.cytevia.advanced_hoppers.fabric;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UpwardHopperTest extends FabricStart {
    @Test
    void pullsFromBelowPushesUpOrToItsSide() {
        run("setblock 2100 64 0 advanced_hoppers:upward_hopper", "setblock 2100 63 0 chest", "setblock 2100 65 0 chest",
                "setblock 2100 64 1 advanced_hoppers:upward_hopper[facing=east]", "setblock 2100 63 1 chest",
                "setblock 2101 64 1 chest", "item replace block 2100 63 0 container.0 with stone 2",
                "item replace block 2100 65 0 container.0 with dirt 2",
                "item replace block 2100 63 1 container.0 with stone 2", "summon item 2100 64 0 oak_log", "tick step 20");
        String out = run("data get block 2100 65 0", "data get block 2101 64 1", "data get entity @e");
        // The chest above keeps its dirt in slot 0 and gains both stone in slot 1, while the side
        // chest gets both stone in slot 0.
        assertTrue(out.contains("{Items=[{Slot=0, id=minecraft:dirt, count=2}, {Slot=1, id=minecraft:stone, count=2}]}")
                && out.contains("{Items=[{Slot=0, id=minecraft:stone, count=2}]}")
                && out.contains("item at 2100.5 64.5 0.5: 1 minecraft:oak_log"), out);
    }
}
