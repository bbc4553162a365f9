// Stand-in for Minecraft's ValueOutput.
package net.minecraft.world.level.storage;

import com.mojang.serialization.*;
import java.util.*;

/**
 * A record over a plain map in this stub; Minecraft's ValueOutput is an interface.
 */
public record ValueOutput(Map<String, Object> map) {
	public static ValueOutput create() { return new ValueOutput(new LinkedHashMap<>()); }
	public void putInt(String key, int value) { map.put(key, value); }
	public void putLong(String key, long value) { map.put(key, value); }
	public void putByte(String key, byte value) { map.put(key, value); }
	public void putBoolean(String key, boolean value) { map.put(key, (byte) (value ? 1 : 0)); }
	public void putString(String key, String value) { map.put(key, value); }
	public <T> void store(String key, Codec<T> codec, T value) { map.put(key, codec.encodeStart(value).getOrThrow()); }
	public ValueOutput child(String key) { var c = create(); map.put(key, c.map); return c; }
	public ValueOutputList childrenList(String key) { var l = new ArrayList<>(); map.put(key, l); return new ValueOutputList(l); }
	public record ValueOutputList(List<Object> list) {
		public ValueOutput addChild() { var c = create(); list.add(c.map); return c; }
	}
	public String toString() { return map.toString(); }
}
