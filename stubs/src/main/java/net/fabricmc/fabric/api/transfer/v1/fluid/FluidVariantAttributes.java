// Stand-in for Fabric Transfer API's FluidVariantAttributes (see README).
package net.fabricmc.fabric.api.transfer.v1.fluid;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class FluidVariantAttributes {
    /**
     * Always uses the key block.namespace.path, whereas Fabric asks any attribute handler
     * registered for the fluid first.
     */
    public static Component getName(FluidVariant variant) {
        Identifier id = BuiltInRegistries.FLUID.getKey(variant.getFluid());
        return Component.translatable("block." + id.getNamespace() + "." + id.getPath());
    }
}
