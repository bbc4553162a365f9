/*
 * Checks that startup loaded FabricStart's config file, registered all content and bound each menu
 * to its screen. It also checks how FabricConfig.load handles partial, out-of-range, malformed,
 * empty and missing files, and what Config.clampRates does. configFileRules changes the global
 * Config values, so its finally block reloads FabricStart's file, which the other tests depend on.
 */
package com.cytevia.advanced_hoppers.fabric;

import static org.junit.jupiter.api.Assertions.*;

import com.cytevia.advanced_hoppers.AHMain;
import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FabricStartupTest extends FabricStart {
    @Test
    void startReadsConfigAndRegistersContentAndScreens() throws Exception {
        // The xp interval written as 0 reads as 1, and diamondFlopperIORate written as 70000 reads
        // as 64000. The iron cooldown is not in the file and keeps its default of 6.
        assertEquals(3, Config.netheriteHopperTransferCooldown);
        assertEquals(1, Config.xpHopperCollectInterval);
        assertEquals(12, Config.linkedHopperMaxDistance);
        assertEquals(64_000, Config.diamondFlopperIORate);
        assertEquals(6, Config.ironHopperTransferCooldown);
        String file = Files.readString(CONFIG);
        // Every public FabricConfig field appears as a key in the file, so loading writes back the
        // keys the file was missing.
        for (Field f : FabricConfig.class.getFields()) assertTrue(file.contains("\"" + f.getName() + "\""), f.getName());
        // The registration methods are called again with callbacks that only check that the
        // registry already holds the same instance under each id.
        AHRegistry.registerBlocks((id, b) -> assertSame(b, BuiltInRegistries.BLOCK.getValue(id)));
        AHRegistry.registerItems((id, i) -> assertSame(i, BuiltInRegistries.ITEM.getValue(id)));
        AHRegistry.registerBlockEntityTypes((id, t) -> assertSame(t, BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id)));
        AHRegistry.registerMenuTypes((id, t) -> assertSame(t, BuiltInRegistries.MENU.getValue(id)));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(AHMain.id(AHMain.MODID)));
        // An unknown id looks up to AIR, so differing from AIR shows the id is registered.
        assertNotSame(Blocks.AIR, BuiltInRegistries.BLOCK.getValue(AHMain.id("waxed_oxidized_copper_hopper")));
        assertNotSame(Items.AIR, BuiltInRegistries.ITEM.getValue(AHMain.id("linker")));
        assertNotNull(BuiltInRegistries.MENU.getValue(AHMain.id("other_hopper")));
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(AHMain.id("splitter_hopper")));

        String[] ids = {"wooden_hopper", "iron_hopper", "filtered_hopper", "void_hopper", "vacuum_hopper", "pulse_hopper",
                "linked_hopper", "xp_hopper", "filtered_flopper"};
        String[] screens = {"WoodenHopper", "OtherHopper", "FilterHopper", "VoidHopper", "VacuumHopper", "PulseHopper",
                "LinkedHopper", "XpHopper", "FilteredFlopper"};
        run("tp @s 1500 64 4");
        Minecraft.getInstance().player.getInventory().clearContent();
        // Each block is used with an empty hand, and the class name of the screen that opens is
        // compared.
        for (int i = 0; i < ids.length; i++) {
            run("setblock 1500 64 " + i + " advanced_hoppers:" + ids[i], "use 1500 64 " + i);
            assertEquals(screens[i] + "Screen", Minecraft.getInstance().screen.getClass().getSimpleName());
            run("close");
        }
    }

    @Test
    void configFileRules(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("advanced_hoppers.json");
        try {
            // Iron 9 is kept as written, golden -5 is raised to 1 and flopperIORate 9000 is cut to
            // 8000. Keys absent from this file fall back to defaults, so netherite reads 1 rather
            // than the 3 from FabricStart's file.
            Files.writeString(file, "{\"ironHopperTransferCooldown\": 9, \"goldenHopperTransferCooldown\": -5, \"flopperIORate\": 9000}");
            FabricConfig.load(dir);
            assertEquals(9, Config.ironHopperTransferCooldown);
            assertEquals(1, Config.goldenHopperTransferCooldown);
            assertEquals(8_000, Config.flopperIORate);
            assertEquals(20, Config.woodenHopperTransferCooldown);
            assertEquals(1, Config.netheriteHopperTransferCooldown);
            String text = Files.readString(file);
            // The file keeps the raw -5 rather than the clamped value, and it gains missing keys
            // with defaults, such as a vacuum range of 8.
            assertTrue(text.contains("\"goldenHopperTransferCooldown\": -5") && text.contains("\"vacuumHopperMaxRange\": 8"), text);
            // A truncated object, an array, a wrongly typed value and an empty file all reset the
            // iron cooldown to 6. Only the empty file is rewritten with defaults; the others are
            // left as they were.
            for (String broken : new String[] {"{\"ironHopperTransferCooldown\": 9,", "[1, 2]", "{\"ironHopperTransferCooldown\": \"x\"}", ""}) {
                Files.writeString(file, broken);
                FabricConfig.load(dir);
                assertEquals(6, Config.ironHopperTransferCooldown, broken);
                assertEquals(broken.isEmpty(), Files.readString(file).contains("\"ironHopperTransferCooldown\": 6"), broken);
            }
            Config.ironHopperTransferCooldown = 99;
            // Loading from a directory with no file replaces the 99 with the default and creates
            // the file there with default values.
            FabricConfig.load(dir.resolve("new"));
            assertEquals(6, Config.ironHopperTransferCooldown);
            assertTrue(Files.readString(dir.resolve("new/advanced_hoppers.json")).contains("\"diamondFlopperIORate\": 1000"));
            Config.goldenFlopperIORate = 40_000;
            Config.ironFlopperIORate = 5;
            // clampRates cuts golden 40000 to 32000 but leaves an iron rate of 5 unchanged.
            Config.clampRates();
            assertEquals(32_000, Config.goldenFlopperIORate);
            assertEquals(5, Config.ironFlopperIORate);
        } finally {
            // back to the start's own config file (other tests rely on its values)
            FabricConfig.load(CONFIG.getParent());
        }
    }
}
