/*
 * Tracks snow exposure for every living entity once per second on the server. A plain creeper
 * counts seconds of snowfall and is replaced by a winter creeper once the count is high enough.
 * Other mobs keep a snow coverage value from 0 to 100, which MobSnowRules.coverage moves up or
 * down based on snowfall and nearby heat. Each change in coverage is sent to players within 128
 * blocks, and the SnowCovered methods expose it to other code.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.entity.NovemberEntities;
import dev.zenrivia.entity.WinterCreeper;
import dev.zenrivia.gameplay.MobSnowRules;
import dev.zenrivia.gameplay.SnowCovered;
import dev.zenrivia.gameplay.SnowWeather;
import dev.zenrivia.network.SeasonNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.fish.AbstractFish;
import net.minecraft.world.entity.animal.nautilus.AbstractNautilus;
import net.minecraft.world.entity.animal.squid.Squid;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.Heightmap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
abstract class MobSnowMixin implements SnowCovered {
    /**
     * Snow coverage, kept between 0 and 100 by the setter.
     */
    @Unique private int zenriVia$snow;

    // Ticks of snowfall a creeper has been exposed to.
    @Unique private int zenriVia$creeperSnow;

    @Override public int zenriVia$snow() {
        return zenriVia$snow;
    }

    @Override public void zenriVia$snow(int value) {
        // Out-of-range input is clamped: -5 becomes 0 and 140 becomes 100.
        int next = Math.clamp(value, 0, 100);
        // Writing the same value again sends no packets.
        if (next == zenriVia$snow) return;
        zenriVia$snow = next;
        LivingEntity self = (LivingEntity)(Object)this;
        if (self.level() instanceof ServerLevel level) {
            // 16384 is 128 squared, so only players closer than 128 blocks get the update.
            for (ServerPlayer player : level.players())
                if (player.distanceToSqr(self) < 16384) SeasonNetwork.sendSnow(player, self);
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void zenriVia$weather(CallbackInfo ci) {
        LivingEntity self = (LivingEntity)(Object)this;
        // Client copies are ignored, and the rest only runs on ticks that are multiples of 20.
        if (!(self.level() instanceof ServerLevel level) || self.tickCount % 20 != 0) return;
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        BlockPos pos = self.blockPosition();
        BlockPos surface = pos.above();
        // Snow counts only while it rains, with the mob out of water, the block above its feet at
        // or above the motion-blocking heightmap, and snow as the precipitation there.
        boolean snowing = config.seasonsEnabled && config.snowEnabled && level.isRaining()
                && !self.isInWater()
                && surface.getY() >= level.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ())
                && SnowWeather.precipitationAt(level, surface) == Biome.Precipitation.SNOW;

        // A creeper turns into a winter creeper after 60 seconds of snowfall; without snow the timer drains twice as fast.
        if (self instanceof Creeper && !(self instanceof WinterCreeper)
                && config.winterMobsEnabled && config.winterCreepersEnabled) {
            // Each check adds 20 while snowing and removes 40 otherwise, never going below 0. For
            // example, 30 snowy seconds give 600, then 5 dry seconds bring it to 400.
            zenriVia$creeperSnow = snowing ? zenriVia$creeperSnow + 20
                    : Math.max(0, zenriVia$creeperSnow - 40);
            // 1200 is reached after 60 snowy checks.
            if (zenriVia$creeperSnow >= 1200) {
                WinterCreeper replacement = NovemberEntities.WINTER_CREEPER.get()
                        .create(level, EntitySpawnReason.CONVERSION);
                // If creation fails, the creeper stays and its counter is still at least 1200, so
                // the swap is retried on the next check.
                if (replacement != null) {
                    replacement.setPos(self.position());
                    replacement.setYRot(self.getYRot());
                    replacement.setXRot(self.getXRot());
                    // Health carries over but is capped at the new mob's maximum.
                    replacement.setHealth(Math.min(replacement.getMaxHealth(), self.getHealth()));
                    replacement.setCustomName(self.getCustomName());
                    replacement.setPersistenceRequired();
                    level.addFreshEntity(replacement);
                    // The replacement is added before the original is discarded.
                    self.discard();
                }
            }
            // Creepers in this branch never get snow coverage. Once winter mobs or winter creepers
            // are turned off in the config, creepers fall through to the coverage logic below.
            return;
        }

        // Snow coverage for all other mobs; aquatic families and excluded types stay clear.
        String type = BuiltInRegistries.ENTITY_TYPE.getKey(self.getType()).toString();
        // Fish, squid and nautilus families are treated as waterborne and always have their
        // coverage reset to 0.
        boolean waterborne = self instanceof AbstractFish
                || self instanceof Squid
                || self instanceof AbstractNautilus;
        if (!config.seasonsEnabled || !config.mobSnowEnabled
                || MobSnowRules.excluded(type) || waterborne) {
            zenriVia$snow(0);
            return;
        }

        // A mob counts as warm if it is in water or burning, or if no snow is falling and
        // SnowWeather.eligible rejects the spot.
        boolean warm = self.isInWater() || self.isOnFire()
                || !snowing && !SnowWeather.eligible(level, pos);
        if (!warm) {
            // Scans a 5 by 4 by 5 box, 100 blocks from one below the feet to two above, for fire,
            // lava or any block whose LIT property is true. The first hit ends the scan.
            for (BlockPos heat : BlockPos.betweenClosed(
                    pos.offset(-2, -1, -2), pos.offset(2, 2, 2))) {
                BlockState state = level.getBlockState(heat);
                if (state.is(Blocks.FIRE) || state.is(Blocks.LAVA)
                        || state.hasProperty(BlockStateProperties.LIT)
                        && state.getValue(BlockStateProperties.LIT)) {
                    warm = true;
                    break;
                }
            }
        }
        // The setter clamps and broadcasts whatever value MobSnowRules.coverage returns.
        zenriVia$snow(MobSnowRules.coverage(zenriVia$snow(), snowing && !warm, warm));
    }
}
