// Stand-in for Minecraft's Items (see README).
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public class Items {
    /**
     * Only these few items exist, and oak and birch logs are plain items here, while in the real
     * game they are block items of their log blocks.
     */
    public static final Item AIR = block("air", Blocks.AIR), STONE = block("stone", Blocks.STONE),
            COBBLESTONE = block("cobblestone", Blocks.COBBLESTONE), DIRT = block("dirt", Blocks.DIRT),
            CHEST = block("chest", Blocks.CHEST), REDSTONE_BLOCK = block("redstone_block", Blocks.REDSTONE_BLOCK),
            HOPPER = block("hopper", Blocks.HOPPER),
            OAK_LOG = register("oak_log", Item::new, new Item.Properties()),
            BIRCH_LOG = register("birch_log", Item::new, new Item.Properties()),
            HONEYCOMB = register("honeycomb", HoneycombItem::new, new Item.Properties()),
            IRON_AXE = register("iron_axe", AxeItem::new, new Item.Properties().stacksTo(1)),
            BUCKET = register("bucket", p -> new BucketItem(Fluids.EMPTY, p), new Item.Properties().stacksTo(16)),
            WATER_BUCKET = register("water_bucket", p -> new BucketItem(Fluids.WATER, p), new Item.Properties().stacksTo(1)),
            LAVA_BUCKET = register("lava_bucket", p -> new BucketItem(Fluids.LAVA, p), new Item.Properties().stacksTo(1));

    private static Item block(String name, Block block) {
        return register(name, p -> new BlockItem(block, p), new Item.Properties().useBlockDescriptionPrefix());
    }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key.identifier(), factory.apply(properties.setId(key)));
    }
}
