// Stand-in for Mojang's RecordCodecBuilder: records of three fields, as maps.
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.*;
import java.util.function.*;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
	public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }
	private DataResult<Map<String, Object>> write(O o, Map<String, Object> map) { return field.encode(getter.apply(o), map); }
	public static final class Instance<O> {
		/**
		 * Only three-field groups exist here; DataFixerUpper's group takes one to sixteen fields.
		 */
		public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) { return new P3<>(a, b, c); }
	}
	public interface Function3<A, B, C, R> { R apply(A a, B b, C c); }
	public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
		public Codec<O> apply(Instance<O> instance, Function3<A, B, C, O> f) {
			return Codec.of(o -> a.write(o, new LinkedHashMap<>()).flatMap(m -> b.write(o, m)).flatMap(m -> c.write(o, m)).map(m -> m),
					in -> in instanceof Map<?, ?> m ? a.field.decode(m).flatMap(x -> b.field.decode(m).flatMap(y -> c.field.decode(m).map(z -> f.apply(x, y, z))))
							: DataResult.error(() -> "Not a map: " + in));
		}
	}
}
