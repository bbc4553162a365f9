/*
 * Checks item tooltips and the mod's creative tab in the started game. The tooltip console line
 * returns the name followed by the cooldown or description line.
 */
package com.cytevia.advanced_hoppers.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class TooltipAndTabTest extends FabricStart {
    @Test
    void tooltipsShowCooldownsAndDescriptions() {
        // The vanilla hopper shows 8 ticks, and netherite shows the 3 set in FabricStart's config
        // file.
        assertEquals("Hopper\nCooldown: 8 ticks\n", run("tooltip hopper"));
        assertEquals("Iron Hopper\nCooldown: 6 ticks\n", run("tooltip advanced_hoppers:iron_hopper"));
        assertEquals("Netherite Hopper\nCooldown: 3 ticks\n", run("tooltip advanced_hoppers:netherite_hopper"));
        assertEquals("XP Hopper\nCollects experience orbs\n", run("tooltip advanced_hoppers:xp_hopper"));
    }

    @Test
    void creativeTabHoldsEveryModItem() {
        // Collects every registered item whose id is in the mod's namespace.
        Set<Item> mod = StreamSupport.stream(BuiltInRegistries.ITEM.spliterator(), false)
                .filter(i -> BuiltInRegistries.ITEM.getKey(i).getNamespace().equals("advanced_hoppers")).collect(Collectors.toSet());
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(
                Identifier.fromNamespaceAndPath("advanced_hoppers", "advanced_hoppers"));
        // Set equality alone would ignore duplicate tab entries, so the list size is also
        // compared.
        assertEquals(mod, tab.getDisplayItems().stream().map(ItemStack::getItem).collect(Collectors.toSet()));
        assertEquals(mod.size(), tab.getDisplayItems().size());
        assertEquals(29, mod.size());
    }
}
