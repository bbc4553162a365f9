// Stand-in for NeoForge's RegisterCapabilitiesEvent (see README).
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> type, ICapabilityProvider<? super BE, C, T> provider) {
        // A second registration replaces the first, whereas NeoForge keeps both and asks them in
        // order until one gives non-null.
        capability.providers.put(type, (ICapabilityProvider) provider);
    }
}
