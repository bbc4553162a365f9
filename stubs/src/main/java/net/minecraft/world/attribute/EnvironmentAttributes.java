// Stand-in for Minecraft's EnvironmentAttributes.
package net.minecraft.world.attribute;

public class EnvironmentAttributes { public static final EnvironmentAttribute<Boolean> WATER_EVAPORATES = new EnvironmentAttribute<>(false); }
