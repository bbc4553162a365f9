/*
 * Wires the client side: each mod menu type is bound to the screen class that draws it, and a
 * tooltip hook adds text to the vanilla hopper item.
 */
package com.cytevia.advanced_hoppers.fabric;

import com.cytevia.advanced_hoppers.client.FilterHopperScreen;
import com.cytevia.advanced_hoppers.client.FilteredFlopperScreen;
import com.cytevia.advanced_hoppers.client.LinkedHopperScreen;
import com.cytevia.advanced_hoppers.client.OtherHopperScreen;
import com.cytevia.advanced_hoppers.client.PulseHopperScreen;
import com.cytevia.advanced_hoppers.client.VacuumHopperScreen;
import com.cytevia.advanced_hoppers.client.VoidHopperScreen;
import com.cytevia.advanced_hoppers.client.WoodenHopperScreen;
import com.cytevia.advanced_hoppers.client.XpHopperScreen;
import com.cytevia.advanced_hoppers.registries.AHRegistry;
import com.cytevia.advanced_hoppers.utils.TooltipUtil;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.item.Items;

public class AHFabricClient implements ClientModInitializer {

    /**
     * Screens are bound here, at client start, so that when the server opens a menu of one of
     * these types, the client has a screen factory to build from.
     */
    @Override
    public void onInitializeClient() {
        // Screens
        MenuScreens.register(AHRegistry.WOODEN_HOPPER_CONTAINER, WoodenHopperScreen::new);
        MenuScreens.register(AHRegistry.OTHER_HOPPER_CONTAINER, OtherHopperScreen::new);
        MenuScreens.register(AHRegistry.FILTER_HOPPER_CONTAINER, FilterHopperScreen::new);
        MenuScreens.register(AHRegistry.VOID_HOPPER_MENU, VoidHopperScreen::new);
        MenuScreens.register(AHRegistry.VACUUM_HOPPER_MENU, VacuumHopperScreen::new);
        MenuScreens.register(AHRegistry.PULSE_HOPPER_MENU, PulseHopperScreen::new);
        MenuScreens.register(AHRegistry.LINKED_HOPPER_MENU, LinkedHopperScreen::new);
        MenuScreens.register(AHRegistry.XP_HOPPER_MENU, XpHopperScreen::new);
        MenuScreens.register(AHRegistry.FILTERED_FLOPPER_MENU, FilteredFlopperScreen::new);

        // Tooltips
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            // The callback fires for every item tooltip, so this check limits it to the vanilla
            // hopper stack; other items pass through unchanged.
            if (stack.is(Items.HOPPER)) {
                // TooltipUtil appends to the same mutable lines list that the event supplies.
                TooltipUtil.addIndexTooltip(1, lines, 8);
            }
        });
    }
}
