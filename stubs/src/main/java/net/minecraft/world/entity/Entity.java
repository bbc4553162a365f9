// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.capabilities.*;

public abstract class Entity {
	private final Level level;
	private double x, y, z;
	private RemovalReason removalReason;
	protected Entity(Level level) { this.level = level; }
	public Level level() { return level; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
	/**
	 * Every entity is 0.25 by 0.25 here; Minecraft takes the size from the entity type.
	 */
	public float getBbWidth() { return 0.25F; }
	public float getBbHeight() { return 0.25F; }
	public AABB getBoundingBox() { double w = getBbWidth() / 2; return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w); }
	public boolean isAlive() { return !isRemoved(); }
	public boolean isRemoved() { return removalReason != null; }
	public void discard() { remove(RemovalReason.DISCARDED); }
	public void remove(RemovalReason reason) { removalReason = reason; }
	public <T, C> T getCapability(EntityCapability<T, C> cap, C context) { return cap.getCapability(this, context); }
	public enum RemovalReason { KILLED, DISCARDED }
}
