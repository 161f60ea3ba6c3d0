package dev.zenrivia.gameplay;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * How the surroundings carry weather sounds: how much wind reaches a spot, and whether a shot
 * rings back from enclosing rock.
 */
public final class WeatherAcoustics {
    /** Blocks looked along each horizontal direction for an opening. */
    private static final int REACH = 4;
    /** windAudibility is silent from this roof depth on, so counting stops there. */
    private static final int DEEPEST_ROOF = 16;

    private WeatherAcoustics() {}

    /**
     * Exposure from 0 (sealed in) to 1 (open air): solid blocks overhead form the roof, and each of
     * the eight compass directions counts as open when the next four blocks along it let wind
     * through.
     */
    public static float wind(Level level, BlockPos pos) {
        int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ());
        int roof = 0;
        for (int y = pos.getY() + 1; y < top && roof < DEEPEST_ROOF; y++) {
            if (blocksWind(level, pos.atY(y))) roof++;
        }
        int open = 0;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if ((dx != 0 || dz != 0) && open(level, pos, dx, dz)) open++;
            }
        }
        return NovemberUpdateRules.windAudibility(roof, open);
    }

    /**
     * A shot echoes where almost no wind gets in, such as in caves and under deep rock.
     */
    public static boolean echo(ServerLevel level, Vec3 pos) {
        return wind(level, BlockPos.containing(pos)) < 0.05F;
    }

    private static boolean open(Level level, BlockPos pos, int dx, int dz) {
        for (int step = 1; step <= REACH; step++) {
            if (blocksWind(level, pos.offset(dx * step, 0, dz * step))) return false;
        }
        return true;
    }

    private static boolean blocksWind(Level level, BlockPos pos) {
        return !level.getBlockState(pos).getCollisionShape(level, pos).isEmpty();
    }
}
