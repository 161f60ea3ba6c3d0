// Stand-in for Minecraft: net.minecraft.world.level.block.Mirror, only the members this mod uses.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;
    public Direction mirror(Direction d) {
        return switch (this) {
            case FRONT_BACK -> d.getAxis() == Direction.Axis.X ? d.getOpposite() : d;
            case LEFT_RIGHT -> d.getAxis() == Direction.Axis.Z ? d.getOpposite() : d;
            default -> d;
        };
    }
}
