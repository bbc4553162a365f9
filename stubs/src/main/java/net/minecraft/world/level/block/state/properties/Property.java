// Stand-in for Minecraft's Property.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public abstract class Property<T extends Comparable<T>> {
	private final String name;
	protected Property(String name) { this.name = name; }
	public String getName() { return name; }
	public abstract List<T> getPossibleValues();
	public abstract String getName(T value);
	public Optional<T> getValue(String value) { return getPossibleValues().stream().filter(v -> getName(v).equals(value)).findFirst(); }
	/**
	 * Only the name here, while Minecraft's also lists the class and values.
	 */
	public String toString() { return name; }
}
