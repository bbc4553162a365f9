// Stand-in for Minecraft's ChangeOverTimeBlock.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.level.block.state.*;

public interface ChangeOverTimeBlock<T extends Enum<T>> {
	Optional<BlockState> getNext(BlockState state);
	float getChanceModifier();
	T getAge();
	/**
	 * Minecraft's also weighs nearby blocks' ages; this stub doesn't.
	 */
	default void changeOverTime(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { if (random.nextFloat() < 0.05688889F * getChanceModifier()) getNext(state).ifPresent(next -> level.setBlockAndUpdate(pos, next)); }
}
