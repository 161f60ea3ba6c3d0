package dev.zenrivia.gameplay;

import dev.zenrivia.config.SeasonsConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;

/**
 * Beacons paid with a core guard the players in their range like a beacon effect: an icy core (1)
 * against cold and thaw, a fiery core (2) against heat and corpse poison, and either against the
 * other diseases. The range is the vanilla beacon's: 10 blocks per pyramid level plus 10, from
 * that far below the beacon up to the sky.
 */
public final class CoreBeaconManager {
    private static final int ICY = 1, FIERY = 2;
    /** Server beacons holding a core, by level and position; filled as they tick. */
    private static final Map<Level, Map<BlockPos, BeaconBlockEntity>> BEACONS = new WeakHashMap<>();

    private CoreBeaconManager() {}

    public static void tick(Level level, BlockPos pos, BeaconBlockEntity beacon) {
        if (level.isClientSide()) return;
        Map<BlockPos, BeaconBlockEntity> beacons = BEACONS.computeIfAbsent(level, key -> new HashMap<>());
        if (beacon instanceof CoreBeacon core && core.zenriVia$core() != 0) beacons.put(pos, beacon);
        else beacons.remove(pos);
    }

    /** Ice and snow in range of an icy core never melt. */
    public static boolean frozenAt(ServerLevel level, BlockPos pos) {
        return inRange(level, pos, ICY);
    }

    public static boolean coldProtection(ServerPlayer player) {
        return inRange(player.level(), player.blockPosition(), ICY);
    }

    public static boolean heatProtection(ServerPlayer player) {
        return inRange(player.level(), player.blockPosition(), FIERY);
    }

    /**
     * Any core guards against catching diseases; only a fiery core against corpse poison.
     */
    public static boolean protects(ServerPlayer player, boolean corpse) {
        return inRange(player.level(), player.blockPosition(), corpse ? FIERY : 0);
    }

    /**
     * Mode 0 accepts either core. Beacons removed, unloaded or emptied since their last tick are
     * forgotten here.
     */
    private static boolean inRange(Level level, BlockPos target, int mode) {
        Map<BlockPos, BeaconBlockEntity> beacons = BEACONS.get(level);
        if (!SeasonsConfig.INSTANCE.coreBeaconsEnabled || beacons == null) return false;
        beacons.values().removeIf(beacon -> beacon.isRemoved() || !(beacon instanceof CoreBeacon core) || core.zenriVia$core() == 0);
        for (Map.Entry<BlockPos, BeaconBlockEntity> entry : beacons.entrySet()) {
            CoreBeacon core = (CoreBeacon) entry.getValue();
            if (mode != 0 && core.zenriVia$core() != mode || core.zenriVia$levels() <= 0) continue;
            int range = core.zenriVia$levels() * 10 + 10;
            BlockPos pos = entry.getKey();
            if (Math.abs(target.getX() - pos.getX()) <= range && Math.abs(target.getZ() - pos.getZ()) <= range
                    && target.getY() >= pos.getY() - range) return true;
        }
        return false;
    }
}
