// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> implements Iterable<T> {
	private final Identifier defaultKey;
	private final Map<Identifier, T> byKey = new LinkedHashMap<>();
	private final Map<T, Identifier> keys = new HashMap<>();
	private final List<T> byId = new ArrayList<>();
	/**
	 * The registry key is ignored; only the default path is kept, under the minecraft namespace.
	 */
	public Registry(ResourceKey<? extends Registry<T>> key, String defaultKey) { this.defaultKey = Identifier.withDefaultNamespace(defaultKey); }
	public static <V, T extends V> T register(Registry<V> r, Identifier id, T value) {
		if (r.byKey.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate id " + id);
		r.keys.put(value, id);
		r.byId.add(value);
		return value;
	}
	public Identifier getKey(T value) { return keys.get(value); }
	public T getValue(Identifier id) { return byKey.getOrDefault(id, byKey.get(defaultKey)); }
	public boolean containsKey(Identifier id) { return byKey.containsKey(id); }
	public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : getValue(null); }
	public int getId(T value) { return byId.indexOf(value); }
	public Set<Identifier> keySet() { return byKey.keySet(); }
	public Iterator<T> iterator() { return byId.iterator(); }
	public Holder.Reference<T> createIntrusiveHolder(T value) { return new Holder.Reference<>(value); }
	public Codec<T> byNameCodec() {
		return Codec.of(v -> DataResult.success(getKey(v).toString()), o -> o instanceof String s && containsKey(Identifier.parse(s))
				? DataResult.success(getValue(Identifier.parse(s))) : DataResult.error(() -> "Unknown id " + o));
	}
}
