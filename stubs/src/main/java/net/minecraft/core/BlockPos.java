// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;


public record BlockPos(int getX, int getY, int getZ) {
	public static BlockPos containing(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
	public static BlockPos of(long packed) { return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38)); }
	public long asLong() { return ((long) getX & 0x3FFFFFFL) << 38 | ((long) getZ & 0x3FFFFFFL) << 12 | (getY & 0xFFFL); }
	public BlockPos offset(int x, int y, int z) { return new BlockPos(getX + x, getY + y, getZ + z); }
	public BlockPos relative(Direction d) { return relative(d, 1); }
	public BlockPos relative(Direction d, int n) { return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
	public BlockPos above() { return relative(Direction.UP); }
	public boolean closerThan(BlockPos o, double d) { double x = getX - o.getX, y = getY - o.getY, z = getZ - o.getZ; return x * x + y * y + z * z < d * d; }
	/**
	 * Prints as "1, 2, 3", unlike Minecraft's, which prints BlockPos{x=1, y=2, z=3}.
	 */
	public String toString() { return getX + ", " + getY + ", " + getZ; }
}
