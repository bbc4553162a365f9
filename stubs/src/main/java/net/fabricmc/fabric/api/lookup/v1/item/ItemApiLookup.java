// Stand-in for Fabric API's ItemApiLookup (see README).
package net.fabricmc.fabric.api.lookup.v1.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import org.jspecify.annotations.Nullable;

/**
 * No fallback providers here, unlike Fabric API's ItemApiLookup.
 */
public final class ItemApiLookup<A, C> {
    private final Map<Item, ItemApiProvider<A, C>> providers = new HashMap<>();

    public void registerForItems(ItemApiProvider<A, C> provider, ItemLike... items) {
        for (ItemLike item : items) providers.put(item.asItem(), provider);
    }

    public @Nullable A find(ItemStack stack, C context) {
        ItemApiProvider<A, C> provider = providers.get(stack.getItem());
        return provider == null ? null : provider.find(stack, context);
    }

    @FunctionalInterface
    public interface ItemApiProvider<A, C> {
        @Nullable A find(ItemStack stack, C context);
    }
}
