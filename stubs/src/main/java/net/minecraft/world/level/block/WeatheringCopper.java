// Stand-in for Minecraft's WeatheringCopper.
package net.minecraft.world.level.block;

import java.util.*;

public interface WeatheringCopper {
	/**
	 * Starts empty and mutable here, unlike Minecraft's fixed, memoized BiMap supplier.
	 */
	Map<Block, Block> NEXT_BY_BLOCK = new HashMap<>();
	enum WeatherState { UNAFFECTED, EXPOSED, WEATHERED, OXIDIZED }
}
