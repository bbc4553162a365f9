// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.*;

/**
 * Declares only two of Minecraft's sounds and registers neither.
 */
public class SoundEvents {
	public static final SoundEvent BUCKET_EMPTY = of("item.bucket.empty"), BUCKET_EMPTY_LAVA = of("item.bucket.empty_lava");
	private static SoundEvent of(String id) { return new SoundEvent(Identifier.withDefaultNamespace(id)); }
}
