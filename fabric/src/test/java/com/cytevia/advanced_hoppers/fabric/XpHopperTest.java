/*
 * Drives XP hoppers in a running client. Orbs near a hopper are absorbed and handed back as levels
 * through the menu's three buttons. The stored total is read through the menu even past 16 bits.
 * The static level formulas and take modes are checked directly on the block entity.
 */
package com.cytevia.advanced_hoppers.fabric;

import static com.cytevia.advanced_hoppers.content.blockentities.XpHopperBlockEntity.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cytevia.advanced_hoppers.content.blockentities.XpHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.inventory.XpHopperMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class XpHopperTest extends FabricStart {
    @Test
    void absorbsOrbsAndGivesLevels() {
        run("tp @s 2300 65 0");
        Minecraft.getInstance().player.getInventory().clearContent();
        run("setblock 2300 64 0 advanced_hoppers:xp_hopper", "summon experience_orb 2300 64 0 240",
                "summon experience_orb 2300 65 0 60", "summon experience_orb 2300 66 0 1000", "tick step 2");
        // The 240 and 60 orbs at and just above the hopper are absorbed, 300 points in all, while
        // the 1000 orb two blocks up is out of reach and stays.
        assertTrue(run("data get entity @e").contains("2300.5 66.5 0.5: value 1000"));
        // 300 points are level 14 and 20 points
        assertTrue(run("use 2300 64 0").contains("\"14\" at 154 99 color ff80ff20"));
        // From an empty player, button 0 gives one level (7 points), button 1 gives ten more up to
        // level 11 at 187 points, and button 2 gives the rest, leaving the screen's count at 0.
        assertTrue(run("click 0", "data get entity @s").contains("xp level 1 progress 0.0 total 7"));
        assertTrue(run("click 1", "data get entity @s").contains("xp level 11 progress 0.0 total 187"));
        String out = run("click 2", "data get entity @s", "tick step 1", "screen", "close");
        assertTrue(out.contains("xp level 14") && out.contains("total 300") && out.contains("\"0\" at 157 99"), out);
    }

    @Test
    void storedPointsSurviveTheSixteenBitHalves() {
        run("tp @s 2300 65 5", "setblock 2300 64 5 advanced_hoppers:xp_hopper");
        Minecraft.getInstance().player.getInventory().clearContent();
        Level level = Minecraft.getInstance().player.level();
        var hopper = (XpHopperBlockEntity) level.getBlockEntity(new BlockPos(2300, 64, 5));
        // 70000 does not fit in 16 bits, so reading it back through the menu shows that both
        // halves of the synced value are joined again.
        hopper.absorb(new ExperienceOrb(level, 0, 0, 0, 70000));
        run("use 2300 64 5");
        var menu = (XpHopperMenu) ((AbstractContainerScreen<?>) Minecraft.getInstance().screen).getMenu();
        assertEquals(70000, menu.getStoredXp());
        hopper.absorb(new ExperienceOrb(level, 0, 0, 0, Integer.MAX_VALUE));
        run("tick step 1");
        // Adding Integer.MAX_VALUE to 70000 comes back as Integer.MAX_VALUE, so the store stops at
        // the int limit and the whole value survives the split.
        assertEquals(Integer.MAX_VALUE, menu.getStoredXp());
        run("close");
    }

    @Test
    void levelMathsAndTakeModes() {
        // The cost of the next level rises by 2 per level up to level 15, then by 5 up to 30, then
        // by 9: 7 at 0, 35 at 14, 37 at 15, 107 at 29, 112 at 30 and 121 at 31.
        assertArrayEquals(new int[] {7, 35, 37, 107, 112, 121},
                new int[] {xpForNextLevel(0), xpForNextLevel(14), xpForNextLevel(15), xpForNextLevel(29), xpForNextLevel(30), xpForNextLevel(31)});
        assertArrayEquals(new int[] {0, 0, 1, 14, 15, 29, 30},
                new int[] {levelsFor(-5), levelsFor(6), levelsFor(7), levelsFor(314), levelsFor(315), levelsFor(1394), levelsFor(1395)});
        run("setblock 2300 64 9 advanced_hoppers:xp_hopper");
        Level level = Minecraft.getInstance().player.level();
        var hopper = (XpHopperBlockEntity) level.getBlockEntity(new BlockPos(2300, 64, 9));
        hopper.absorb(new ExperienceOrb(level, 0, 0, 0, 30));
        Player player = new Player(level);
        player.experienceProgress = 0.5f;
        hopper.take(player, TAKE_ONE);
        // The player is half-way through level 0, so taking one level costs only 4 points and the
        // store drops from 30 to 26.
        assertEquals(26, hopper.getStoredXp());
        hopper.take(player, TAKE_TEN);
        assertEquals(0, hopper.getStoredXp());
        // The ten-level take drains the other 26 even though they fall short of ten levels, and
        // the player ends up with all 30 points.
        assertEquals(30, player.totalExperience);
        hopper.absorb(new ExperienceOrb(level, 0, 0, 0, 5));
        hopper.take(player, 7);
        assertEquals(0, hopper.getStoredXp());
    }
}
