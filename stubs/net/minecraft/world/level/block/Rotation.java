// Stand-in for Minecraft: net.minecraft.world.level.block.Rotation, only the members this mod uses.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;
    public Rotation getRotated(Rotation other) { return values()[(ordinal() + other.ordinal()) % 4]; }
    public Direction rotate(Direction d) {
        if (!d.isHorizontal()) return d;
        return switch (this) { case NONE -> d; case CLOCKWISE_90 -> d.getClockWise(); case CLOCKWISE_180 -> d.getOpposite(); case COUNTERCLOCKWISE_90 -> d.getCounterClockWise(); };
    }
    public int rotate(int value, int steps) { return switch (this) { case NONE -> value; case CLOCKWISE_90 -> (value + steps / 4) % steps; case CLOCKWISE_180 -> (value + steps / 2) % steps; case COUNTERCLOCKWISE_90 -> (value + steps * 3 / 4) % steps; }; }
}
