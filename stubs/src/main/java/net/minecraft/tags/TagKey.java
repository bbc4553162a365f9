// Stand-in for Minecraft's TagKey.
package net.minecraft.tags;

import java.util.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;

/**
 * Members live in one static map filled by add; Minecraft's TagKey holds none, as registries do.
 */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
	private static final Map<TagKey<?>, Set<Object>> MEMBERS = new LinkedHashMap<>();
	public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) { return new TagKey<>(registry, location); }
	@SafeVarargs
	public final TagKey<T> add(T... values) { MEMBERS.computeIfAbsent(this, k -> new HashSet<>()).addAll(Set.of(values)); return this; }
	public boolean contains(Object value) { return MEMBERS.getOrDefault(this, Set.of()).contains(value); }
	public static <T> Stream<TagKey<T>> tagsOf(T value) { return MEMBERS.keySet().stream().filter(t -> t.contains(value)).map(t -> (TagKey<T>) t); }
}
