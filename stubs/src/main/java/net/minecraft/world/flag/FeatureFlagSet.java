// Stand-in for Minecraft's FeatureFlagSet (see README).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
