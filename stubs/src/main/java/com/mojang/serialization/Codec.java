// Stand-in for Mojang's Codec.
package com.mojang.serialization;

import java.util.function.*;

public interface Codec<A> {
	Codec<Integer> INT = of(DataResult::success, o -> o instanceof Number n ? DataResult.success(n.intValue()) : DataResult.error(() -> "Not a number: " + o));
	/**
	 * Takes no DynamicOps here, unlike DataFixerUpper, where encodeStart and parse both need one.
	 */
	DataResult<Object> encodeStart(A value);
	DataResult<A> parse(Object input);
	static <A> Codec<A> of(Function<A, DataResult<Object>> encoder, Function<Object, DataResult<A>> decoder) {
		return new Codec<>() {
			public DataResult<Object> encodeStart(A value) { return encoder.apply(value); }
			public DataResult<A> parse(Object input) { return decoder.apply(input); }
		};
	}
	default Codec<A> validate(Function<A, DataResult<A>> check) { return of(a -> check.apply(a).flatMap(this::encodeStart), o -> parse(o).flatMap(check)); }
	default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this, null); }
	default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return new MapCodec<>(name, this, defaultValue); }
}
