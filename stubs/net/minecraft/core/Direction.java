// Stand-in for Minecraft: net.minecraft.core.Direction, only the members this mod uses.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int stepX, stepY, stepZ;
    Direction(int x, int y, int z) { stepX = x; stepY = y; stepZ = z; }
    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    public Vec3i getUnitVec3i() { return new Vec3i(stepX, stepY, stepZ); }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public Axis getAxis() { return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z; }
    public boolean isHorizontal() { return stepY == 0; }
    public int get3DDataValue() { return ordinal(); }
    public int get2DDataValue() { return switch (this) { case SOUTH -> 0; case WEST -> 1; case NORTH -> 2; case EAST -> 3; default -> -1; }; }
    /**
     * Negative input wraps with floorMod in this stub, so -1 gives EAST here and in
     * from2DDataValue, unlike Minecraft, which takes the absolute remainder and gives UP and WEST.
     */
    public static Direction from3DDataValue(int i) { return values()[Math.floorMod(i, 6)]; }
    public static Direction from2DDataValue(int i) { return new Direction[] {SOUTH, WEST, NORTH, EAST}[Math.floorMod(i, 4)]; }
    /**
     * UP and DOWN return themselves here and in getCounterClockWise, unlike Minecraft, which
     * throws IllegalStateException for a vertical direction.
     */
    public Direction getClockWise() { return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> this; }; }
    public Direction getCounterClockWise() { return switch (this) { case NORTH -> WEST; case WEST -> SOUTH; case SOUTH -> EAST; case EAST -> NORTH; default -> this; }; }
    public float toYRot() { return (get2DDataValue() & 3) * 90.0F; }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
    public String getSerializedName() { return getName(); }
    public static Direction byName(String name) { for (Direction d : values()) if (d.getName().equals(name)) return d; return null; }

    public enum Axis {
        X, Y, Z;
        public int choose(int x, int y, int z) { return switch (this) { case X -> x; case Y -> y; case Z -> z; }; }
        public double choose(double x, double y, double z) { return switch (this) { case X -> x; case Y -> y; case Z -> z; }; }
        public boolean isHorizontal() { return this != Y; }
        public boolean isVertical() { return this == Y; }
        public String getName() { return name().toLowerCase(Locale.ROOT); }
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);
        private final Direction[] faces;
        Plane(Direction... faces) { this.faces = faces; }
        @Override public Iterator<Direction> iterator() { return List.of(faces).iterator(); }
        public java.util.stream.Stream<Direction> stream() { return List.of(faces).stream(); }
    }
}
