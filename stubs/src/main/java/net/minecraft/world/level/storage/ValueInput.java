// Stand-in for Minecraft's ValueInput.
package net.minecraft.world.level.storage;

import com.mojang.serialization.*;
import java.util.*;

/**
 * A record over a plain map in this stub; in Minecraft, ValueInput is an interface, not a record.
 */
public record ValueInput(Map<?, ?> map) {
	public int getIntOr(String key, int fallback) { return map.get(key) instanceof Number n ? n.intValue() : fallback; }
	public Optional<Long> getLong(String key) { return map.get(key) instanceof Number n ? Optional.of(n.longValue()) : Optional.empty(); }
	public byte getByteOr(String key, byte fallback) { return map.get(key) instanceof Number n ? n.byteValue() : fallback; }
	public boolean getBooleanOr(String key, boolean fallback) { return map.get(key) instanceof Number n ? n.byteValue() != 0 : fallback; }
	public String getStringOr(String key, String fallback) { return map.get(key) instanceof String s ? s : fallback; }
	public Optional<ValueInput> child(String key) { return map.get(key) instanceof Map<?, ?> m ? Optional.of(new ValueInput(m)) : Optional.empty(); }
	public <T> Optional<T> read(String key, Codec<T> codec) { return map.containsKey(key) ? codec.parse(map.get(key)).result() : Optional.empty(); }
	public ValueInputList childrenListOrEmpty(String key) { return new ValueInputList(map.get(key) instanceof List<?> l ? l.stream().map(m -> new ValueInput((Map<?, ?>) m)).toList() : List.of()); }
	public record ValueInputList(List<ValueInput> list) implements Iterable<ValueInput> {
		public Iterator<ValueInput> iterator() { return list.iterator(); }
	}
}
