// Stand-in for Minecraft's Bootstrap.
package net.minecraft.server;

import java.util.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.material.*;

public class Bootstrap {
	/**
	 * Only touches these fields so that their classes initialise.
	 */
	public static void bootStrap() { Objects.hash(Fluids.EMPTY, Blocks.AIR, Items.AIR, BlockEntityType.HOPPER, BlockTags.DOES_NOT_BLOCK_HOPPERS, FluidTags.WATER, ItemTags.LOGS); }
}
