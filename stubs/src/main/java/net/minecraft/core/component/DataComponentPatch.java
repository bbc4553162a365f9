// Stand-in for Minecraft's DataComponentPatch.
package net.minecraft.core.component;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.network.chat.*;

public record DataComponentPatch(Map<DataComponentType<?>, Object> values) {
	public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());
	// Written as {name: text}; only a custom name reads back.
	public static final Codec<DataComponentPatch> CODEC = Codec.of(p -> { var m = new LinkedHashMap<>(); p.values.forEach((t, v) -> m.put(t.name(), v.toString())); return DataResult.success(m); },
			o -> o instanceof Map<?, ?> m && m.keySet().stream().allMatch("custom_name"::equals) ? DataResult.success(m.isEmpty() ? EMPTY : builder().set(DataComponents.CUSTOM_NAME, Component.literal((String) m.get("custom_name"))).build())
					: DataResult.error(() -> "Unknown components " + o));
	public <T> Optional<? extends T> get(DataComponentType<? extends T> type) { return values.containsKey(type) ? Optional.of((T) values.get(type)) : null; }
	public boolean isEmpty() { return values.isEmpty(); }
	public static Builder builder() { return new Builder(); }
	public static class Builder {
		private final Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();
		public <T> Builder set(DataComponentType<T> type, T value) { map.put(type, value); return this; }
		public DataComponentPatch build() { return new DataComponentPatch(map); }
	}
}
