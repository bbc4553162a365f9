// Stand-in for Minecraft's ExtraCodecs.
package net.minecraft.util;

import com.mojang.serialization.*;

/**
 * Holds only POSITIVE_INT of Minecraft's many codecs.
 */
public class ExtraCodecs { public static final Codec<Integer> POSITIVE_INT = Codec.INT.validate(i -> i > 0 ? DataResult.success(i) : DataResult.error(() -> "Not positive: " + i)); }
