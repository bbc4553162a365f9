// Stand-in for Minecraft's Orientation.
package net.minecraft.world.level.redstone;

/**
 * Carries no direction data here, unlike Minecraft's Orientation.
 */
public final class Orientation {
	private Orientation() {}
}
