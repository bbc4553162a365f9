// Stand-in for Fabric API's OxidizableBlocksRegistry (see README).
package net.fabricmc.fabric.api.registry;

import net.minecraft.world.item.HoneycombItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WeatheringCopper;

public final class OxidizableBlocksRegistry {
    public static void registerNextStage(Block current, Block next) {
        WeatheringCopper.NEXT_BY_BLOCK.put(current, next);
    }

    public static void registerWaxable(Block unwaxed, Block waxed) {
        HoneycombItem.WAXABLES.put(unwaxed, waxed);
    }
}
