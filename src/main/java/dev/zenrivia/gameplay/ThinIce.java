/*
 * Breaks thin ice under players who stay on it too long: each tick a player stands, jumps or just
 * touches a thin ice block, a load is carried over from the previous tick and raised by the update
 * rules, and reaching the threshold turns the block into water. Load is kept per player in a weak
 * map, and a gap of more than one tick, a level change or stepping off starts it again from zero.
 */
package dev.zenrivia.gameplay;

import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.NovemberContent;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class ThinIce {
    private record Load(ServerLevel level, int weight, long lastTick) {
    }

    private static final int THRESHOLD = 300;
    /**
     * Keyed weakly so entries for player objects that are no longer referenced can be dropped.
     */
    private static final Map<ServerPlayer, Load> LOADS = new WeakHashMap<>();

    private ThinIce() {
    }

    public static void tick(ServerPlayer player) {
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        if (!config.seasonsEnabled || !config.thinIceEnabled || player.isSpectator() || player.isCreative()) {
            LOADS.remove(player);
            return;
        }
        ServerLevel level = player.level();
        BlockPos surface = player.blockPosition().below();
        if (!level.getBlockState(surface).is(NovemberContent.THIN_ICE.get())) {
            LOADS.remove(player);
            return;
        }
        boolean jumping = player.getDeltaMovement().y > 0.10;
        boolean touchingSurface = NovemberUpdateRules.touchesThinIce(player.getY(), surface.getY() + 1.0, player.getDeltaMovement().y);
        if (!player.onGround() && !jumping && !touchingSurface) {
            LOADS.remove(player);
            return;
        }

        long time = level.getGameTime();
        Load old = LOADS.get(player);
        // Load carries over only from the same level on the directly preceding tick; any gap
        // restarts from zero.
        int current = (old != null && old.level() == level && time - old.lastTick() <= 1) ? old.weight() : 0;
        current = NovemberUpdateRules.thinIceLoad(current, player.isSprinting(), jumping);
        if (current >= THRESHOLD) {
            // The event is sent before the block is replaced so it carries the ice block's state
            // id rather than water's.
            level.levelEvent(2001, surface, Block.getId(level.getBlockState(surface)));
            level.setBlock(surface, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
            LOADS.remove(player);
        } else {
            LOADS.put(player, new Load(level, current, time));
        }
    }
}
