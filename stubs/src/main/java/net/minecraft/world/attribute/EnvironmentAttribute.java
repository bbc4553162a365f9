// Stand-in for Minecraft's EnvironmentAttribute.
package net.minecraft.world.attribute;

public record EnvironmentAttribute<V>(V defaultValue) {}
