// Stand-in for Minecraft's ExperienceOrb.
package net.minecraft.world.entity;

import net.minecraft.world.level.*;

public class ExperienceOrb extends Entity {
	private final int value;
	public int count = 1;
	public ExperienceOrb(Level level, double x, double y, double z, int value) { super(level); setPos(x, y, z); this.value = value; }
	public int getValue() { return value; }
}
