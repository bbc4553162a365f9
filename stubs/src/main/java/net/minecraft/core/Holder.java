// Stand-in for Minecraft's Holder.
package net.minecraft.core;

import java.util.stream.*;
import net.minecraft.tags.*;

public interface Holder<T> {
	T value();
	default Stream<TagKey<T>> tags() { return TagKey.tagsOf(value()); }
	default boolean is(TagKey<T> tag) { return tag.contains(value()); }
	class Reference<T> implements Holder<T> {
		private final T value;
		public Reference(T value) { this.value = value; }
		public T value() { return value; }
	}
}
