/*
 * Exercises the NeoForge side in a running game through console lines. It covers registration,
 * screens and tooltips, item moves through hopper capabilities and transactions, the filtered and
 * void hoppers, flopper fluid moves, and copper waxing, scraping and aging. Each test builds at x
 * 3000 on its own z row, so the blocks of one test never touch another's.
 */
package com.cytevia.advanced_hoppers.neoforge;

import static org.junit.jupiter.api.Assertions.*;

import com.cytevia.advanced_hoppers.AHMain;
import com.cytevia.advanced_hoppers.client.OtherHopperScreen;
import com.cytevia.advanced_hoppers.content.blockentities.BaseHopperBlockEntity;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import org.junit.jupiter.api.Test;

class NeoForgeJobsTest extends NeoForgeStart {
    // Empties the player's inventory, gives the item and uses it on the block
    static String use(String item, String pos) {
        Minecraft.getInstance().player.getInventory().clearContent();
        // An empty item name sends a placeholder line instead of a give command, so the hand stays
        // empty after clearing.
        return run(item.isEmpty() ? "# empty hand" : "give @s " + item, "use " + pos);
    }

    @Test
    void startRegistersContentWithDefaultsScreensAndTooltip() {
        // The block registry falls back to air for an unknown id, so any block other than air
        // shows the id was registered.
        assertNotEquals(Blocks.AIR, BuiltInRegistries.BLOCK.getValue(AHMain.id("waxed_oxidized_copper_hopper")));
        assertSame(AHRegistry.LINKER, BuiltInRegistries.ITEM.getValue(AHMain.id("linker")));
        assertSame(AHRegistry.FLOPPER_BLOCK_ENTITY_TYPE, BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(AHMain.id("flopper")));
        assertSame(AHRegistry.XP_HOPPER_MENU, BuiltInRegistries.MENU.getValue(AHMain.id("xp_hopper")));
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(AHMain.id("advanced_hoppers")).getDisplayItems().stream()
                .anyMatch(s -> s.is(AHRegistry.LINKER)));
        // No config file: the netherite hopper starts at the default cooldown of 1
        assertTrue(run("setblock 3000 64 0 advanced_hoppers:netherite_hopper", "data get block 3000 64 0")
                .contains("TransferCooldown=1,"));
        // Using the netherite hopper with an empty hand opens the shared OtherHopperScreen.
        use("", "3000 64 0");
        assertInstanceOf(OtherHopperScreen.class, Minecraft.getInstance().screen);
        run("close");
        assertTrue(run("tooltip hopper").contains("Cooldown: 8 ticks"));
        // The event adds the line to the vanilla hopper only
        assertEquals(1, run("tooltip advanced_hoppers:iron_hopper").split("Cooldown").length - 1);
    }

    @Test
    void itemsMoveThroughHopperHandlers() {
        run("setblock 3000 66 10 chest", "setblock 3000 65 10 advanced_hoppers:iron_hopper",
                "setblock 3000 64 10 advanced_hoppers:iron_hopper", "setblock 3000 63 10 chest",
                "item replace block 3000 66 10 container.0 with stone 3", "tick step 60");
        // Sixty ticks let both iron hoppers carry all three stone from the top chest down to the
        // bottom one.
        assertTrue(run("data get block 3000 63 10").contains("id=minecraft:stone, count=3"));
    }

    @Test
    void capabilityInsertArmsCooldownOnRootCommitOnly() {
        run("setblock 3000 64 20 advanced_hoppers:iron_hopper", "tick step 10");
        var level = Minecraft.getInstance().player.level();
        var pos = new BlockPos(3000, 64, 20);
        // The handler is requested for the top face, the side that a hopper above would insert
        // through.
        var cap = level.getCapability(Capabilities.Item.BLOCK, pos, null, null, Direction.UP);
        ItemResource stone = ItemResource.of(new ItemStack(Items.STONE));
        String data = "data get block 3000 64 20";
        try (Transaction tx = Transaction.openRoot()) {
            // The root transaction closes without a commit, so the insert of 1 is rolled back: the
            // hopper stays empty and no cooldown is set.
            assertEquals(1, cap.insert(stone, 1, tx));
        }
        assertTrue(run(data).contains("TransferCooldown=0, Items=[]"));
        try (Transaction tx = Transaction.openRoot()) {
            try (Transaction inner = Transaction.open(tx)) {
                cap.insert(stone, 1, inner);
                inner.commit();
            }
            // Committing only the nested transaction does not arm the cooldown yet; it becomes 6
            // once the root commits.
            assertTrue(run(data).contains("TransferCooldown=0,"));
            tx.commit();
        }
        assertTrue(run(data).contains("TransferCooldown=6,"));
        // Into a hopper that is not empty: no cooldown
        ((BaseHopperBlockEntity) level.getBlockEntity(pos)).setTransferCooldown(0);
        try (Transaction tx = Transaction.openRoot()) {
            cap.insert(stone, 1, tx);
            tx.commit();
        }
        assertTrue(run(data).contains("TransferCooldown=0, Items=[{Slot=0, id=minecraft:stone, count=2}]"));
    }

    @Test
    void filteredHopperRefusesOtherHoppers() {
        run("setblock 3000 65 60 advanced_hoppers:iron_hopper", "item replace block 3000 65 60 container.0 with dirt",
                "setblock 3000 64 60 advanced_hoppers:filtered_hopper", "item replace block 3000 64 60 container.0 with stone",
                "setblock 3000 63 60 advanced_hoppers:iron_hopper", "tick step 30");
        // The dirt stays in the upper iron hopper, the stone stays as the filtered hopper's filter
        // entry, and the lower hopper receives nothing.
        assertTrue(run("data get block 3000 65 60").contains("Items=[{Slot=0, id=minecraft:dirt, count=1}]"));
        assertTrue(run("data get block 3000 64 60").contains("Items=[{Slot=0, id=minecraft:stone, count=1}]"));
        assertTrue(run("data get block 3000 63 60").contains("Items=[]"));
    }

    @Test
    void voidHopperDestroysWhatPassesItsFilter() {
        String out = run("setblock 3001 64 30 advanced_hoppers:iron_hopper[facing=west]",
                "setblock 3000 64 30 advanced_hoppers:void_hopper", "item replace block 3000 64 30 container.0 with dirt",
                "item replace block 3001 64 30 container.0 with stone", "item replace block 3001 64 30 container.1 with dirt 2",
                "tick step 30", "data get block 3001 64 30");
        // The iron hopper pushes west into the void hopper, whose filter holds dirt. Both dirt are
        // destroyed, and the stone, which fails the filter, stays.
        assertTrue(out.contains("Items=[{Slot=0, id=minecraft:stone, count=1}]}"), out);
    }

    @Test
    void floppers() {
        run("setblock 3000 64 40 advanced_hoppers:flopper");
        // Emptying a water bucket into the flopper stores 1000 units and leaves an empty bucket in
        // hand. An empty bucket takes the water back out, and an empty tank saves no fluid data.
        assertTrue(use("water_bucket", "3000 64 40").contains("held 1 minecraft:bucket"));
        assertTrue(run("data get block 3000 64 40").contains("id=minecraft:water, amount=1000"));
        assertTrue(use("bucket", "3000 64 40").contains("held 1 minecraft:water_bucket"));
        assertTrue(run("data get block 3000 64 40").contains("data {}"));
        // The lower flopper drains the upper one (which faces away); a flopper beside cannot fill another
        run("setblock 3000 66 41 advanced_hoppers:flopper[facing=north]", "setblock 3000 65 41 advanced_hoppers:flopper",
                "setblock 3002 65 41 advanced_hoppers:flopper[facing=west]", "setblock 3001 65 41 advanced_hoppers:flopper");
        use("water_bucket", "3000 66 41");
        use("water_bucket", "3002 65 41");
        // Forty ticks let the lower flopper drain the upper one, while the side pair stays as it
        // was.
        run("tick step 40");
        assertTrue(run("data get block 3000 66 41").contains("data {}"));
        assertTrue(run("data get block 3000 65 41").contains("amount=1000"));
        assertTrue(run("data get block 3002 65 41").contains("amount=1000"));
        assertTrue(run("data get block 3001 65 41").contains("data {}"));
    }

    @Test
    void copperWaxScrapeAndAge() {
        run("setblock 3000 64 50 advanced_hoppers:copper_hopper", "item replace block 3000 64 50 container.0 with stone");
        use("honeycomb", "3000 64 50");
        assertTrue(run("data get block 3000 64 50").contains("block advanced_hoppers:waxed_copper_hopper["));
        // The axe strips the wax, turning the waxed hopper back into the plain copper hopper.
        use("iron_axe", "3000 64 50");
        assertTrue(run("data get block 3000 64 50").contains("block advanced_hoppers:copper_hopper["));
        run("setblock 3001 64 50 advanced_hoppers:weathered_copper_hopper");
        // On an unwaxed hopper the axe scrapes off one stage, from weathered back to exposed.
        use("iron_axe", "3001 64 50");
        assertTrue(run("data get block 3001 64 50").contains("block advanced_hoppers:exposed_copper_hopper["));
        // A raised random tick speed ages the copper within 600 ticks. The finally block restores
        // the default of 3 so that later tests run at normal speed.
        run("setblock 3002 64 50 advanced_hoppers:waxed_copper_hopper", "gamerule randomTickSpeed 4096");
        try {
            run("tick step 600");
        } finally {
            run("gamerule randomTickSpeed 3");
        }
        String out = run("data get block 3000 64 50");
        // The unwaxed hopper has aged past its plain stage yet still holds its stone, while the
        // waxed hopper placed for this check has not changed.
        assertFalse(out.contains("block advanced_hoppers:copper_hopper["), out);
        assertTrue(out.contains("id=minecraft:stone, count=1"), out);
        assertTrue(run("data get block 3002 64 50").contains("block advanced_hoppers:waxed_copper_hopper["));
    }
}
