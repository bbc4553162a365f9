// Stand-in for Minecraft's StateDefinition.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.*;

public class StateDefinition<O, S> {
	private final O owner;
	private final Map<String, Property<?>> properties;
	private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();
	private StateDefinition(O owner, Map<String, Property<?>> properties) { this.owner = owner; this.properties = properties; }
	public Property<?> getProperty(String name) { return properties.get(name); }
	public S any() { Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(); properties.values().forEach(p -> m.put(p, p.getPossibleValues().get(0))); return getState(m); }
	/**
	 * States are built lazily here, while Minecraft makes every state up front.
	 */
	S getState(Map<Property<?>, Comparable<?>> values) { return states.computeIfAbsent(values, v -> (S) new BlockState((Block) owner, v)); }
	public static class Builder<O, S> {
		private final O owner;
		private final Map<String, Property<?>> properties = new TreeMap<>();
		public Builder(O owner) { this.owner = owner; }
		/**
		 * A repeated name silently replaces the earlier property here, while Minecraft throws.
		 */
		public Builder<O, S> add(Property<?>... properties) { for (Property<?> p : properties) this.properties.put(p.getName(), p); return this; }
		public StateDefinition<O, S> create() { return new StateDefinition<>(owner, properties); }
	}
}
