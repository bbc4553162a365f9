// Stand-in for NeoForge's ItemCapability (see README).
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.item.ItemStack;

public final class ItemCapability<T, C> {
    private final ICapabilityProvider<ItemStack, C, T> provider;

    ItemCapability(ICapabilityProvider<ItemStack, C, T> provider) { this.provider = provider; }

    /**
     * One fixed provider answers every stack, whereas NeoForge asks the providers registered for
     * that stack's item.
     */
    public T getCapability(ItemStack stack, C context) { return provider.getCapability(stack, context); }
}
