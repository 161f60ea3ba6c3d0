// Stand-in for Minecraft: net.minecraft.core.Vec3i, only the members this mod uses.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    public static final Vec3i ZERO = new Vec3i(0, 0, 0);
    protected int x, y, z;
    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public double distSqr(Vec3i o) { double dx = x - o.getX(), dy = y - o.getY(), dz = z - o.getZ(); return dx * dx + dy * dy + dz * dz; }
    public double distToCenterSqr(double px, double py, double pz) { double dx = x + 0.5 - px, dy = y + 0.5 - py, dz = z + 0.5 - pz; return dx * dx + dy * dy + dz * dz; }
    public int distManhattan(Vec3i o) { return Math.abs(x - o.getX()) + Math.abs(y - o.getY()) + Math.abs(z - o.getZ()); }
    public int distChessboard(Vec3i o) { return Math.max(Math.max(Math.abs(x - o.getX()), Math.abs(y - o.getY())), Math.abs(z - o.getZ())); }
    public boolean closerThan(Vec3i o, double d) { return distSqr(o) < d * d; }
    public int get(Direction.Axis axis) { return axis.choose(x, y, z); }
    @Override public boolean equals(Object o) { return this == o || o instanceof Vec3i v && x == v.getX() && y == v.getY() && z == v.getZ(); }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(Vec3i o) { return y != o.getY() ? Integer.compare(y, o.getY()) : z != o.getZ() ? Integer.compare(z, o.getZ()) : Integer.compare(x, o.getX()); }
    public String toShortString() { return x + ", " + y + ", " + z; }
    @Override public String toString() { return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
