// Stand-in for Fabric Transfer API's ItemStorage (see README).
package net.fabricmc.fabric.api.transfer.v1.item;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;

public final class ItemStorage {
    public static final BlockApiLookup<Storage<ItemVariant>, Direction> SIDED = new BlockApiLookup<>();

    static {
        // As in the real API, any Container block entity is found through its ContainerStorage.
        SIDED.registerFallback((level, pos, state, be, side) -> be instanceof Container c ? ContainerStorage.of(c, side) : null);
    }
}
