// Stand-in for NeoForge's EntityCapability (see README).
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.entity.Entity;

/**
 * Always null here, whereas NeoForge asks the providers registered for the entity's type.
 */
public final class EntityCapability<T, C> {
    // Neither the mod nor the stand-in's entities offer any
    public T getCapability(Entity entity, C context) { return null; }
}
