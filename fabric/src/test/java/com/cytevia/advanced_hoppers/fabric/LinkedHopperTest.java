/*
 * Tests linked hoppers: linking with the linker item, the 12-block distance limit written by
 * FabricStart, item transfer along a link, and the source and target shown in the menu. It also
 * tests large coordinates sent to the menu.
 */
package com.cytevia.advanced_hoppers.fabric;

import static org.junit.jupiter.api.Assertions.*;

import com.cytevia.advanced_hoppers.content.blockentities.LinkedHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.inventory.LinkedHopperMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;

class LinkedHopperTest extends FabricStart {
    @Test
    void linkerLinksWithinDistanceAndItemsFollow() {
        run("tp @s 2206 65 0");
        Minecraft.getInstance().player.getInventory().clearContent();
        // The first pair of uses links 2200 to 2210, which is 10 blocks and within 12. The second
        // pair tries 2213, which is 13 blocks away, and fails: 2213 later reads "Not linked" and
        // 2200 still sends to 2210.
        run("setblock 2200 64 0 advanced_hoppers:linked_hopper", "setblock 2210 64 0 advanced_hoppers:linked_hopper",
                "setblock 2213 64 0 advanced_hoppers:linked_hopper", "give @s advanced_hoppers:linker",
                "use 2200 64 0", "use 2210 64 0", "use 2200 64 0", "use 2213 64 0");
        Minecraft.getInstance().player.getInventory().clearContent();
        // Three stone placed in the source reach the target within 20 ticks.
        run("item replace block 2200 64 0 container.0 with stone 3", "tick step 20");
        assertTrue(run("data get block 2210 64 0").contains("count=3}"));
        String out = run("use 2200 64 0", "close");
        assertTrue(out.contains("\"Sending to\"") && out.contains("\"2210, 64, 0\""), out);
        out = run("use 2210 64 0", "close");
        assertTrue(out.contains("\"Receiving from\"") && out.contains("\"2200, 64, 0\""), out);
        assertTrue(run("use 2213 64 0", "close").contains("\"Not linked\""));
    }

    @Test
    void coordinatesSurviveTheSixteenBitHalves() {
        run("tp @s 2200 65 5", "setblock 2200 64 5 advanced_hoppers:linked_hopper");
        Minecraft.getInstance().player.getInventory().clearContent();
        var hopper = (LinkedHopperBlockEntity) Minecraft.getInstance().player.level().getBlockEntity(new BlockPos(2200, 64, 5));
        // −70000 and 40000 both lie outside the signed 16-bit range −32768..32767. They read back
        // intact only if the menu carries each coordinate in more than one 16-bit value.
        BlockPos far = new BlockPos(-70000, -60, 40000);
        hopper.setTarget(far);
        run("use 2200 64 5");
        var menu = (LinkedHopperMenu) ((AbstractContainerScreen<?>) Minecraft.getInstance().screen).getMenu();
        assertEquals(far, menu.getTarget());
        assertNull(menu.getSource());
        run("close");
    }
}
