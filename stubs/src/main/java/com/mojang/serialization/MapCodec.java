// Stand-in for Mojang's MapCodec: one field of a map; optional ones leave out their default.
package com.mojang.serialization;

import com.mojang.serialization.codecs.*;
import java.util.*;
import java.util.function.*;

/**
 * Works on plain Java maps here, without DataFixerUpper's DynamicOps.
 */
public record MapCodec<A>(String name, Codec<A> codec, A defaultValue) {
	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
	public DataResult<Map<String, Object>> encode(A value, Map<String, Object> map) {
		return defaultValue != null && defaultValue.equals(value) ? DataResult.success(map) : codec.encodeStart(value).map(v -> { map.put(name, v); return map; });
	}
	public DataResult<A> decode(Map<?, ?> map) {
		Object v = map.get(name);
		return v != null ? codec.parse(v) : defaultValue != null ? DataResult.success(defaultValue) : DataResult.error(() -> "No key " + name);
	}
}
