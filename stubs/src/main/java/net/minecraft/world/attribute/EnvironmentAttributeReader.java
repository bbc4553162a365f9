// Stand-in for Minecraft's EnvironmentAttributeReader.
package net.minecraft.world.attribute;

import net.minecraft.core.*;

public interface EnvironmentAttributeReader {
	EnvironmentAttributeReader DEFAULT = new EnvironmentAttributeReader() {};
	default <V> V getValue(EnvironmentAttribute<V> attribute, BlockPos pos) { return attribute.defaultValue(); }
}
