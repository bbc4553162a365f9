/*
 * Sets the mod up on Fabric at startup. Config is loaded first, then AHRegistry gets one callback
 * per content kind that writes into the matching built-in registry. Copper hoppers are then
 * chained into oxidation and waxing pairs, and each hopper and flopper block entity type gets a
 * Transfer API provider so item or fluid lookups can reach it.
 */
package com.cytevia.advanced_hoppers.fabric;

import com.cytevia.advanced_hoppers.content.blockentities.BaseHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.FlopperBlockEntity;
import com.cytevia.advanced_hoppers.fabric.transfer.FilteredHopperItemStorage;
import com.cytevia.advanced_hoppers.fabric.transfer.FlopperFluidStorage;
import com.cytevia.advanced_hoppers.fabric.transfer.HopperItemStorage;
import com.cytevia.advanced_hoppers.fabric.transfer.VoidItemStorage;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.fabricmc.fabric.api.registry.OxidizableBlocksRegistry;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class AHFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Runs first so that Config holds the loaded values before any registration below.
        FabricConfig.load(FabricLoader.getInstance().getConfigDir());

        // Registries
        AHRegistry.init(FabricCreativeModeTab::builder);
        // Each callback forwards an id and object pair into one built-in registry, in the order
        // blocks, items, block entity types, menus, tabs.
        AHRegistry.registerBlocks((id, block) -> Registry.register(BuiltInRegistries.BLOCK, id, block));
        AHRegistry.registerItems((id, item) -> Registry.register(BuiltInRegistries.ITEM, id, item));
        AHRegistry.registerBlockEntityTypes((id, type) -> Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id, type));
        AHRegistry.registerMenuTypes((id, type) -> Registry.register(BuiltInRegistries.MENU, id, type));
        AHRegistry.registerCreativeTabs((id, tab) -> Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, id, tab));

        // Copper hopper oxidization/waxing
        for (int i = 0; i < AHRegistry.COPPER_HOPPERS.length - 1; i++) {
            // Links entry i to entry i + 1, so n stages give n - 1 links; with four entries that
            // is 0→1, 1→2, 2→3, and the last entry has no next stage.
            OxidizableBlocksRegistry.registerNextStage(
                    AHRegistry.COPPER_HOPPERS[i], AHRegistry.COPPER_HOPPERS[i + 1]);
        }
        for (int i = 0; i < AHRegistry.COPPER_HOPPERS.length; i++) {
            // Pairs index i of both arrays, so WAXED_COPPER_HOPPERS needs at least as many entries
            // as COPPER_HOPPERS, in the same order.
            OxidizableBlocksRegistry.registerWaxable(
                    AHRegistry.COPPER_HOPPERS[i], AHRegistry.WAXED_COPPER_HOPPERS[i]);
        }

        // Item storage (Transfer API) — register all hopper block entity types
        for (var type : AHRegistry.baseHopperTypes()) {
            registerHopper(type);
        }
        // The provider ignores the side, so every face gets the same view, and each lookup builds
        // a new wrapper.
        ItemStorage.SIDED.registerForBlockEntity(
                (be, direction) -> new FilteredHopperItemStorage(be),
                AHRegistry.FILTERED_HOPPER_BLOCK_ENTITY_TYPE);
        ItemStorage.SIDED.registerForBlockEntity(
                (be, direction) -> new VoidItemStorage(be),
                AHRegistry.VOID_HOPPER_BLOCK_ENTITY_TYPE);

        // Fluid storage — register all flopper block entity types
        for (var type : AHRegistry.flopperTypes()) {
            registerFlopper(type);
        }
    }

    private static <T extends BaseHopperBlockEntity> void registerHopper(
            BlockEntityType<T> type) {
        // The generic bound lets the lambda call getBaseCooldown, and each new wrapper receives
        // that value along with the block entity.
        ItemStorage.SIDED.registerForBlockEntity(
                (be, direction) -> new HopperItemStorage(be, be.getBaseCooldown()), type);
    }

    private static <T extends FlopperBlockEntity> void registerFlopper(
            BlockEntityType<T> type) {
        // Follows the same per-lookup, side-blind pattern as registerHopper, but for fluids.
        FluidStorage.SIDED.registerForBlockEntity(
                (be, direction) -> new FlopperFluidStorage(be), type);
    }
}
