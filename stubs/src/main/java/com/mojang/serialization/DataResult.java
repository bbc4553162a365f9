// Stand-in for Mojang's DataResult.
package com.mojang.serialization;

import java.util.*;
import java.util.function.*;

public record DataResult<R>(R value, Supplier<String> message) {
	public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }
	/**
	 * No partial result here; DataFixerUpper errors can carry one.
	 */
	public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }
	public Optional<R> result() { return isSuccess() ? Optional.of(value) : Optional.empty(); }
	public boolean isSuccess() { return message == null; }
	public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> f) { return isSuccess() ? f.apply(value) : error(message); }
	public <U> DataResult<U> map(Function<? super R, ? extends U> f) { return flatMap(r -> success(f.apply(r))); }
	public R getOrThrow() { if (!isSuccess()) throw new IllegalStateException(message.get()); return value; }
}
