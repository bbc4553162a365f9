// Stand-in for NeoForge's Capabilities (see README).
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.world.*;
import net.minecraft.world.item.BucketItem;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.fluid.*;
import net.neoforged.neoforge.transfer.item.*;

public final class Capabilities {
    public static final class Item {
        /**
         * The provider is fixed in this stub, whereas NeoForge capabilities use providers
         * registered through RegisterCapabilitiesEvent.
         */
        public static final BlockCapability<ResourceHandler<ItemResource>, Direction> BLOCK = new BlockCapability<>((be, side) ->
                be instanceof WorldlyContainer worldly && side != null ? new WorldlyContainerWrapper(worldly, side)
                        : be instanceof Container container ? VanillaContainerWrapper.of(container) : null);
        public static final EntityCapability<ResourceHandler<ItemResource>, Direction> ENTITY_AUTOMATION = new EntityCapability<>();
    }

    public static final class Fluid {
        public static final BlockCapability<ResourceHandler<FluidResource>, Direction> BLOCK = new BlockCapability<>((be, side) -> null);
        public static final EntityCapability<ResourceHandler<FluidResource>, Direction> ENTITY = new EntityCapability<>();
        public static final ItemCapability<ResourceHandler<FluidResource>, ItemAccess> ITEM = new ItemCapability<>((stack, access) ->
                stack.getItem() instanceof BucketItem ? new BucketResourceHandler(access) : null);
    }
}
