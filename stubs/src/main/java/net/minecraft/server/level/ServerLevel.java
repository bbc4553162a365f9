// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class ServerLevel extends Level {
	public int randomTickSpeed = 3;
	// Stand-in glue: one server tick.
	public void tick() {
		gameTime++;
		for (BlockEntity be : new ArrayList<>(blockEntities.values())) if (!be.isRemoved()) tick(be);
		for (BlockPos p : new ArrayList<>(blocks.keySet())) {
			BlockState s = getBlockState(p);
			// Each randomly ticking block gets a randomTickSpeed-in-4096 chance every tick;
			// Minecraft instead picks randomTickSpeed random positions per chunk section.
			if (s.isRandomlyTicking() && random.nextInt(4096) < randomTickSpeed) s.randomTick(this, p, random);
		}
		for (Entity e : new ArrayList<>(getAllEntities())) if (e.isAlive()) getBlockState(e.blockPosition()).entityInside(this, e.blockPosition(), e, InsideBlockEffectApplier.NOOP, true);
	}
	private <T extends BlockEntity> void tick(T be) {
		BlockState s = getBlockState(be.getBlockPos());
		BlockEntityTicker<T> t = s.getTicker(this, (BlockEntityType<T>) be.getType());
		if (t != null) t.tick(this, be.getBlockPos(), s, be);
	}
}
