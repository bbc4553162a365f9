/*
 * Tests the pulse hopper, the menu's clamping of the per-pulse count and ValueSlider's handling of
 * stale server values. A pulse pushes a set number of items at once, and that number is set
 * through the menu slider or menu buttons.
 */
package com.cytevia.advanced_hoppers.fabric;

import static org.junit.jupiter.api.Assertions.*;

import com.cytevia.advanced_hoppers.client.ValueSlider;
import com.cytevia.advanced_hoppers.content.blockentities.PulseHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.inventory.PulseHopperMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

class PulseHopperTest extends FabricStart {
    @Test
    void pulsePushesItsCount() {
        run("tp @s 2000 65 0");
        Minecraft.getInstance().player.getInventory().clearContent();
        String out = run("setblock 2000 64 0 advanced_hoppers:pulse_hopper", "setblock 2000 63 0 chest",
                "item replace block 2000 64 0 container.0 with stone 20", "use 2000 64 0");
        // The unpowered screen shows the sprite at 192,0; after a pulse it shows the sprite at
        // 176,0.
        assertTrue(out.contains("uv 192 0 size 16 16"), out);
        // 1 + round(0.1 * 63) = 7 per pulse
        assertTrue(run("slide 0 0.1").contains("Per pulse: 7"));
        // Without a redstone signal, nothing moves in 20 ticks.
        assertTrue(run("tick step 20", "data get block 2000 63 0").contains("Items=[]"));
        // The redstone block sends a pulse that pushes exactly 7 stone at once, so 20 − 7 = 13
        // stay in the hopper.
        assertTrue(run("setblock 2001 64 0 redstone_block", "data get block 2000 63 0").contains("count=7}"));
        out = run("tick step 1", "screen", "close", "data get block 2000 64 0");
        assertTrue(out.contains("uv 176 0 size 16 16") && out.contains("count=13}") && out.contains("PerPulse=7"), out);
    }

    @Test
    void perPulseIsClamped() {
        run("setblock 2000 64 5 advanced_hoppers:pulse_hopper");
        Player player = Minecraft.getInstance().player;
        var hopper = (PulseHopperBlockEntity) player.level().getBlockEntity(new BlockPos(2000, 64, 5));
        var menu = (PulseHopperMenu) hopper.createMenu(9, player.getInventory(), player);
        // The menu reads the hopper's value clamped to 1..64, so 0 shows as 1 and 100 as 64.
        hopper.setPerPulse(0);
        assertEquals(1, menu.getPerPulse());
        hopper.setPerPulse(100);
        assertEquals(64, menu.getPerPulse());
        // Buttons 1 to 64 set the per-pulse count; ids 0 and 65 are refused.
        assertFalse(menu.clickMenuButton(player, 0));
        assertFalse(menu.clickMenuButton(player, 65));
        assertTrue(menu.clickMenuButton(player, 3));
        assertEquals(3, menu.getPerPulse());
    }

    @Test
    void sliderIgnoresStaleValuesUntilEcho() {
        List<Integer> sent = new ArrayList<>();
        var slider = new ValueSlider(0, 0, 100, 1, 64, 8, v -> Component.literal("v" + v), sent::add);
        // Sliding to the top sends 64 once, and repeating the same value sends nothing more.
        slider.setValue(1.0);
        slider.setValue(1.0);
        assertEquals(List.of(64), sent);
        // A server value of 8 arriving before the echo of 64 is ignored. Once 64 comes back, later
        // values such as 20 are shown, and 500 is shown capped at 64.
        slider.sync(8);
        assertEquals("v64", slider.getMessage().getString());
        slider.sync(64);
        slider.sync(20);
        assertEquals("v20", slider.getMessage().getString());
        slider.sync(500);
        assertEquals("v64", slider.getMessage().getString());
    }
}
