// Stand-in for Minecraft's Hopper.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.*;

public interface Hopper extends Container {
	double getLevelX();
	double getLevelY();
	double getLevelZ();
	boolean isGridAligned();
}
