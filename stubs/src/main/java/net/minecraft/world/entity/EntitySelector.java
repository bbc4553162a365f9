// Stand-in for Minecraft's EntitySelector.
package net.minecraft.world.entity;

import java.util.function.*;

public final class EntitySelector { public static final Predicate<Entity> ENTITY_STILL_ALIVE = Entity::isAlive; }
