/*
 * Tests the mod's item hoppers in the one live world that FabricStart boots. Each test sets up
 * blocks and items with console lines passed to run, steps the game a fixed number of ticks, and
 * then reads the result back through the helpers count, dropped and block or through "data get"
 * output. Every test builds at x 1000 on its own z range, so one test's blocks never touch
 * another's in the shared world. Ticks are only advanced by explicit "tick step" lines, so the
 * cooldown timing can be asserted to the exact tick.
 */
package com.cytevia.advanced_hoppers.fabric;

import static org.junit.jupiter.api.Assertions.*;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.filter.ItemFilter;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class FabricHoppersTest extends FabricStart {
    static Player player() {
        return Minecraft.getInstance().player;
    }

    /**
     * Sums stack counts over every slot of the block entity at the position. The cast assumes a
     * container block entity is there; if there is none, the loop fails when it reads the size.
     */
    static int count(int x, int y, int z) {
        Container c = (Container) player().level().getBlockEntity(new BlockPos(x, y, z));
        int n = 0;
        for (int i = 0; i < c.getContainerSize(); i++) n += c.getItem(i).getCount();
        return n;
    }

    /**
     * Counts items still lying as entities in the one-block box at the position; Entity::isAlive
     * leaves out entities already removed, such as those a hopper has just taken in.
     */
    static int dropped(int x, int y, int z) {
        return player().level().getEntitiesOfClass(ItemEntity.class, new AABB(new BlockPos(x, y, z)), Entity::isAlive)
                .stream().mapToInt(e -> e.getItem().getCount()).sum();
    }

    /**
     * Returns only the registry path, without the namespace, so the tests compare against names
     * like "copper_hopper".
     */
    static String block(int x, int y, int z) {
        return BuiltInRegistries.BLOCK.getKey(player().level().getBlockState(new BlockPos(x, y, z)).getBlock()).getPath();
    }

    /** Opens the block's menu with an empty hand, optionally copying a carried stone into filter slot 0. */
    static void open(int x, int y, int z, boolean stoneFilter) {
        // Clearing the inventory first leaves the hand empty for the use line and puts the 10
        // given stone in inventory slot 0, which filteredHopperPassesOnlyFilteredStacks checks
        // afterwards.
        player().getInventory().clearContent();
        // Teleports two blocks south of the target so the use line can reach it.
        run("tp @s " + x + " " + y + " " + (z + 2), "give @s stone 10", "use " + x + " " + y + " " + z);
        // Clicking slot 32 picks up the stone and clicking filter slot 0 must report one stone set
        // there while all 10 stay carried. The last click on slot 32 puts the stack back.
        if (stoneFilter) assertTrue(run("slot 32", "slot 0", "slot 32").contains("clicked slot 0: 1 minecraft:stone, carried 10"));
    }

    @Test
    void tierHoppersMoveOneItemAtTheirCooldown() {
        // The netherite cooldown is 3 here because FabricStart writes it to the config file. After
        // 5 ticks nothing has arrived below. After 6 ticks the lower chest holds 1 and the upper
        // chest 3, so one of the two stone taken is still in the hopper. The next item lands 3
        // ticks later, at tick 9.
        run("setblock 1000 65 0 chest", "setblock 1000 64 0 advanced_hoppers:netherite_hopper", "setblock 1000 63 0 chest",
                "item replace block 1000 65 0 container.0 with stone 5", "tick step 5");
        assertEquals(0, count(1000, 63, 0));
        run("tick step 1");
        assertEquals(1, count(1000, 63, 0));
        assertEquals(3, count(1000, 65, 0));
        run("tick step 2");
        assertEquals(1, count(1000, 63, 0));
        run("tick step 1");
        assertEquals(2, count(1000, 63, 0));
        // The iron hopper takes in all 3 dropped dirt within 6 ticks, and its first push into the
        // chest lands within the next 6 ticks.
        run("setblock 1000 63 2 chest", "setblock 1000 64 2 advanced_hoppers:iron_hopper", "summon item 1000 65 2 dirt 3", "tick step 6");
        assertEquals(0, dropped(1000, 65, 2));
        run("tick step 6");
        assertEquals(1, count(1000, 63, 2));
        String[] tiers = {"wooden", "iron", "golden", "diamond", "netherite"};
        for (int i = 0; i < tiers.length; i++) {
            run("setblock 1000 64 " + (4 + i) + " advanced_hoppers:" + tiers[i] + "_hopper");
            open(1000, 64, 4 + i, false);
            // Only the wooden tier has its own menu type, with 37 slots; every other tier shares
            // one type with 41 slots.
            assertSame(i == 0 ? AHRegistry.WOODEN_HOPPER_CONTAINER : AHRegistry.OTHER_HOPPER_CONTAINER, player().containerMenu.getType());
            assertEquals(i == 0 ? 37 : 41, player().containerMenu.slots.size());
            assertEquals(i == 0 ? "WoodenHopperScreen" : "OtherHopperScreen", Minecraft.getInstance().screen.getClass().getSimpleName());
            // The screen is closed each round so the next check reads the screen of the newly
            // opened hopper.
            run("close");
        }
    }

    @Test
    void copperHoppersAgeWaxAndScrape() {
        String[] stages = {"copper_hopper", "exposed_copper_hopper", "weathered_copper_hopper", "oxidized_copper_hopper"};
        for (int i = 0; i < 4; i++) {
            int z = 20 + 2 * i;
            // The first push lands on tick 10, 12, 14 or 16 for the four stages, so each oxidation
            // stage makes the hopper 2 ticks slower.
            run("setblock 1000 63 " + z + " chest", "setblock 1000 64 " + z + " advanced_hoppers:" + stages[i],
                    "item replace block 1000 64 " + z + " container.0 with stone 2", "tick step " + (9 + 2 * i));
            assertEquals(0, count(1000, 63, z), stages[i]);
            run("tick step 1");
            assertEquals(1, count(1000, 63, z), stages[i]);
        }
        // The hopper at z 30 is left to age, and the one at z 32 is waxed with honeycomb as a
        // control.
        run("setblock 1000 64 30 advanced_hoppers:copper_hopper", "item replace block 1000 64 30 container.0 with stone 3",
                "setblock 1000 64 32 advanced_hoppers:copper_hopper", "item replace block 1000 64 32 container.0 with stone 2");
        player().getInventory().clearContent();
        run("tp @s 1000 64 34", "give @s honeycomb", "use 1000 64 32");
        assertEquals("waxed_copper_hopper", block(1000, 64, 32));
        // Records each block id the aging hopper passes through. A change is only appended when
        // the id differs from the last entry, and the loop stops at an oxidized stage or after
        // 3000 ticks.
        List<String> seen = new ArrayList<>(List.of("copper_hopper"));
        try {
            // A high random tick speed makes the aging happen within the loop. The finally block
            // puts back the vanilla default of 3 so later tests in the same world age at the
            // normal rate.
            run("gamerule randomTickSpeed 4096");
            for (int t = 0; t < 3000 && !seen.get(seen.size() - 1).startsWith("oxidized"); t++) {
                run("tick step 1");
                if (!block(1000, 64, 30).equals(seen.get(seen.size() - 1))) seen.add(block(1000, 64, 30));
            }
            // These extra ticks, still at the high speed, give the waxed hopper more chances to
            // age before the asserts check that it has not.
            run("tick step 50");
        } finally {
            run("gamerule randomTickSpeed 3");
        }
        // Equality with the whole stage list proves that every stage was visited once, in order,
        // with none skipped.
        assertEquals(List.of(stages), seen);
        assertEquals("oxidized_copper_hopper", block(1000, 64, 30));
        assertEquals("waxed_copper_hopper", block(1000, 64, 32));
        player().getInventory().clearContent();
        // Scraping the oxidized hopper moves it back one stage to weathered, while scraping the
        // waxed hopper only removes the wax. The contents of 3 and 2 survive both block swaps.
        run("give @s iron_axe", "use 1000 64 30", "use 1000 64 32");
        assertEquals("weathered_copper_hopper", block(1000, 64, 30));
        assertEquals("copper_hopper", block(1000, 64, 32));
        assertEquals(3, count(1000, 64, 30));
        assertEquals(2, count(1000, 64, 32));
    }

    @Test
    void filteredHopperPassesOnlyFilteredStacks() {
        // The source chest holds 3 dirt and 3 stone, and open sets stone as the filter.
        run("setblock 1000 65 40 chest", "setblock 1000 64 40 advanced_hoppers:filtered_hopper", "setblock 1000 63 40 chest",
                "item replace block 1000 65 40 container.0 with dirt 3", "item replace block 1000 65 40 container.1 with stone 3");
        open(1000, 64, 40, true);
        assertEquals(10, player().getInventory().getItem(0).getCount());
        String d = "data get block 1000 64 40";
        // Buttons 0, 1 and 2 toggle the blacklist, tag and exact modes. One click on 0 gives
        // Blacklist=1, and clicking all three from there gives 0, 1, 1.
        assertTrue(run("click 0", d).contains("Blacklist=1, TagMode=0, ExactMode=0"));
        assertTrue(run("click 0", "click 1", "click 2", d).contains("Blacklist=0, TagMode=1, ExactMode=1"));
        // Clicking 1 and 2 again leaves a plain stone whitelist. All 3 stone then reach the lower
        // chest, and only the dirt stays in the source.
        run("click 1", "click 2", "close", "tick step 20");
        assertEquals(3, count(1000, 63, 40));
        assertTrue(run("data get block 1000 65 40").contains("Items=[{Slot=0, id=minecraft:dirt, count=3}]"));
        // Second setup: an iron hopper pointing west into the first filtered hopper's side, and a
        // fresh filtered hopper with no filter holding 5 dirt above another iron hopper.
        run("setblock 1001 64 40 advanced_hoppers:iron_hopper[facing=west]", "item replace block 1001 64 40 container.0 with stone 2",
                "setblock 1000 64 42 advanced_hoppers:filtered_hopper", "item replace block 1000 64 42 container.0 with dirt 5",
                "setblock 1000 63 42 advanced_hoppers:iron_hopper", "tick step 20");
        // The west-facing iron hopper still holds both stone.
        assertEquals(2, count(1001, 64, 40));
        // Four of the five dirt have left the fresh filtered hopper, and the iron hopper beneath
        // it ends empty.
        assertEquals(1, count(1000, 64, 42));
        assertEquals(0, count(1000, 63, 42));
    }

    @Test
    void stackHopperMovesAWholeStack() {
        run("setblock 1000 65 50 chest", "setblock 1000 64 50 advanced_hoppers:stack_hopper", "setblock 1000 63 50 chest",
                "item replace block 1000 65 50 container.0 with stone 64", "tick step 16");
        assertEquals(64, count(1000, 63, 50));
    }

    @Test
    void voidHopperDestroysPassingStacks() {
        run("setblock 1000 65 60 chest", "setblock 1000 64 60 advanced_hoppers:void_hopper");
        open(1000, 64, 60, true);
        // With stone in the filter, one click on button 0 stores Blacklist=1.
        assertTrue(run("click 0", "close", "data get block 1000 64 60").contains("Items=[{Slot=0, id=minecraft:stone, count=1}]}, Blacklist=1"));
        // The void hopper is fed three ways: from a chest above, from a side hopper pushing into
        // it, and from a dropped item over a second void hopper.
        run("item replace block 1000 65 60 container.0 with dirt 30", "item replace block 1000 65 60 container.1 with stone 30",
                "setblock 1001 64 60 advanced_hoppers:iron_hopper[facing=west]", "item replace block 1001 64 60 container.0 with dirt 3",
                "item replace block 1001 64 60 container.1 with stone 3",
                "setblock 1000 64 62 advanced_hoppers:void_hopper", "summon item 1000 65 62 dirt 4", "tick step 40");
        // All dirt has left the chest and the side hopper, while the blacklisted stone stays in
        // both. The 4 dropped dirt are gone as well.
        assertTrue(run("data get block 1000 65 60").contains("Items=[{Slot=1, id=minecraft:stone, count=30}]"));
        assertTrue(run("data get block 1001 64 60").contains("Items=[{Slot=1, id=minecraft:stone, count=3}]"));
        assertEquals(0, dropped(1000, 65, 62));
    }

    /** Chests (positions as x, y, z offsets) around a splitter at 1001 64 z holding 10 stone. */
    static void splitter(int z, int[][] chests, int[][] expected) {
        // Each row of expected holds the counts of all chests, in the order of chests, after
        // another 4 ticks.
        run("setblock 1001 64 " + z + " advanced_hoppers:splitter_hopper", "item replace block 1001 64 " + z + " container.0 with stone 10");
        for (int[] c : chests) run("setblock " + (1001 + c[0]) + " " + (64 + c[1]) + " " + (z + c[2]) + " chest");
        for (int[] round : expected) {
            run("tick step 4");
            for (int i = 0; i < chests.length; i++)
                assertEquals(round[i], count(1001 + chests[i][0], 64 + chests[i][1], z + chests[i][2]));
        }
    }

    @Test
    void splitterHandsRoundRobin() {
        // The offsets are below, north, east, south and west. Each 4-tick round gives one stone to
        // the next chest in that order, and the sixth round wraps back to the chest below.
        splitter(70, new int[][] {{0, -1, 0}, {0, 0, -1}, {1, 0, 0}, {0, 0, 1}, {-1, 0, 0}},
                new int[][] {{1, 0, 0, 0, 0}, {1, 1, 0, 0, 0}, {1, 1, 1, 0, 0}, {1, 1, 1, 1, 0}, {1, 1, 1, 1, 1}, {2, 1, 1, 1, 1}});
    }

    @Test
    void splitterSkipsMissingContainersAndResumesAfterTheReceiver() {
        // Only the chests below and east exist. The splitter skips the missing faces in both
        // directions, alternating below, east, below, east.
        splitter(80, new int[][] {{0, -1, 0}, {1, 0, 0}}, new int[][] {{1, 0}, {1, 1}, {2, 1}, {2, 2}});
    }

    @Test
    void vacuumHopperTakesItemsInRange() {
        // The stone lands 3 blocks east, 2 up and 3 south of the hopper and is collected. The dirt
        // 7 blocks east is not collected at the starting range.
        run("setblock 1000 64 90 advanced_hoppers:vacuum_hopper", "summon item 1003 66 93 stone 2", "summon item 1007 64 90 dirt 2",
                "tick step 4");
        assertEquals(2, count(1000, 64, 90));
        assertEquals(2, dropped(1007, 64, 90));
        open(1000, 64, 90, false);
        String d = "data get block 1000 64 90";
        // Sliding to 1.0 sets the range to the configured maximum (8 by default). The dirt 7
        // blocks away is then collected, raising the count from 2 to 4.
        assertTrue(run("slide 0 1.0", d).contains("Range=" + Config.vacuumHopperMaxRange));
        run("tick step 4");
        assertEquals(4, count(1000, 64, 90));
        assertTrue(run("slide 0 0.0", d).contains("Range=1"));
        run("close");
    }

    @Test
    void hopperStorageSetsCooldownOnlyOnCommittedInsertIntoEmptyHopper() {
        // The seven ticks let the first read see TransferCooldown=0.
        run("setblock 1000 64 100 advanced_hoppers:iron_hopper", "tick step 7");
        Storage<ItemVariant> storage = ItemStorage.SIDED.find(player().level(), new BlockPos(1000, 64, 100), null, null, Direction.UP);
        ItemVariant stone = ItemVariant.of(new ItemStack(Items.STONE));
        String d = "data get block 1000 64 100";
        // Closing a Fabric transaction without committing aborts it. The insert reports 1, but the
        // hopper must stay empty with no cooldown.
        try (Transaction t = Transaction.openOuter()) {
            assertEquals(1, storage.insert(stone, 1, t));
        }
        assertTrue(run(d).contains("TransferCooldown=0, Items=[]"));
        try (Transaction t = Transaction.openOuter()) {
            storage.insert(stone, 1, t);
            t.commit();
        }
        // A committed insert into the empty hopper starts the iron cooldown of 6.
        assertTrue(run(d).contains("TransferCooldown=6, Items=[{Slot=0, id=minecraft:stone, count=1}]"));
        run("tick step 6");
        try (Transaction t = Transaction.openOuter()) {
            storage.insert(stone, 1, t);
            t.commit();
        }
        // After those 6 ticks, a committed insert into the now non-empty hopper adds the item but
        // leaves the cooldown at 0.
        assertTrue(run(d).contains("TransferCooldown=0, Items=[{Slot=0, id=minecraft:stone, count=2}]"));
    }

    @Test
    void itemFilterModes() {
        ItemFilter f = new ItemFilter();
        ItemStack oak = new ItemStack(Items.OAK_LOG), birch = new ItemStack(Items.BIRCH_LOG), stone = new ItemStack(Items.STONE);
        ItemStack named = new ItemStack(Items.OAK_LOG.builtInRegistryHolder(), 1,
                DataComponentPatch.builder().set(DataComponents.CUSTOM_NAME, Component.literal("x")).build());
        // An empty filter matches anything.
        assertTrue(f.matches(stone));
        f.slots().set(0, oak);
        // By default the filter compares only the item, so an oak log with a custom name still
        // matches plain oak.
        assertTrue(f.matches(oak) && f.matches(named));
        assertFalse(f.matches(birch) || f.matches(stone));
        f.toggle(ItemFilter.TAGS);
        // In tag mode birch matches through a tag it shares with oak log, while stone shares none.
        assertTrue(f.matches(birch));
        assertFalse(f.matches(stone));
        // Blacklist inverts the tag result: both logs are refused and stone passes.
        f.toggle(ItemFilter.BLACKLIST);
        assertFalse(f.matches(oak) || f.matches(birch));
        assertTrue(f.matches(stone));
        f.setMode(ItemFilter.BLACKLIST, false);
        f.setMode(ItemFilter.TAGS, false);
        // Exact mode also compares components, so the renamed oak log no longer matches.
        f.toggle(ItemFilter.EXACT);
        assertTrue(f.matches(oak));
        assertFalse(f.matches(named));
    }
}
