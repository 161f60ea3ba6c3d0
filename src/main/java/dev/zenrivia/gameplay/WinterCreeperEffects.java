/*
 * Adds a winter creeper's blast effects: a stun on nearby visible entities, a ring of ice shards,
 * and an aftermath that lays snow and turns solid blocks to ice. Each effect checks enabled and
 * runs only on a server level. Packed ice is recorded in FrozenBlocksData with a restore time, and
 * tick puts the original blocks back once that time passes.
 */
package dev.zenrivia.gameplay;

import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.NovemberContent;
import dev.zenrivia.entity.IceShard;
import dev.zenrivia.entity.NovemberEntities;
import dev.zenrivia.entity.WinterCreeper;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.HitResult;

public final class WinterCreeperEffects {
    private WinterCreeperEffects() {
    }

    /**
     * Effects apply only to WinterCreeper instances, and only while both winter creepers and
     * winter mobs are enabled in config.
     */
    private static boolean enabled(Creeper creeper) {
        return creeper instanceof WinterCreeper
                && SeasonsConfig.INSTANCE.winterCreepersEnabled
                && SeasonsConfig.INSTANCE.winterMobsEnabled;
    }

    public static void stunBeforeBlast(Creeper creeper) {
        if (!enabled(creeper) || !(creeper.level() instanceof ServerLevel level)) {
            return;
        }
        // The box inflated by 4 is a coarse filter. The distance check keeps targets within 4
        // blocks, and creative or spectator players are skipped.
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, creeper.getBoundingBox().inflate(4))) {
            if (target == creeper || !target.isAlive() || target.distanceToSqr(creeper) > 16
                    || target instanceof Player player && (player.isCreative() || player.isSpectator())) {
                continue;
            }
            // Line of sight runs eye to eye and is blocked only by block collision shapes, not
            // fluids, so a target behind a wall is spared.
            var sight = new ClipContext(creeper.getEyePosition(), target.getEyePosition(),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, creeper);
            if (level.clip(sight).getType() != HitResult.Type.MISS) {
                continue;
            }
            // The stun lasts 40 ticks, and any item the target is using is interrupted.
            target.addEffect(new MobEffectInstance(NovemberContent.holder(NovemberContent.CREEPER_STUN), 40));
            target.stopUsingItem();
        }
    }

    public static void launchShards(Creeper creeper) {
        if (!enabled(creeper) || !(creeper.level() instanceof ServerLevel level)) {
            return;
        }
        // Five shards fan out 72 degrees apart from a random start angle. Each has an upward part
        // between 0.16 and 0.34, speed 0.9 and no spread.
        double start = level.getRandom().nextDouble() * Math.PI * 2;
        for (int i = 0; i < 5; i++) {
            double angle = start + i * Math.PI * 2 / 5;
            IceShard shard = new IceShard(NovemberEntities.ICE_SHARD.get(), level);
            shard.setOwner(creeper);
            shard.setPos(creeper.getX(), creeper.getY() + 0.8, creeper.getZ());
            shard.shoot(Math.cos(angle), 0.16 + level.getRandom().nextDouble() * 0.18,
                    Math.sin(angle), 0.9F, 0);
            level.addFreshEntity(shard);
        }
    }

    public static void aftermath(Creeper creeper) {
        if (!enabled(creeper) || !(creeper.level() instanceof ServerLevel level)) {
            return;
        }
        // With mob griefing off, no blocks are changed.
        if (!level.getGameRules().get(GameRules.MOB_GRIEFING)) {
            return;
        }
        BlockPos center = creeper.blockPosition();
        ArrayList<BlockPos> eligible = new ArrayList<>();
        for (BlockPos raw : BlockPos.betweenClosed(center.offset(-4, -3, -4), center.offset(4, 3, 4))) {
            // betweenClosed reuses one mutable position, so the copy is needed before storing it
            // in eligible.
            BlockPos pos = raw.immutable();
            // Uses only a sphere of radius 4 inside the 9x7x9 box and never touches block
            // entities.
            if (pos.distSqr(center) > 16 || level.getBlockEntity(pos) != null) {
                continue;
            }
            BlockState state = level.getBlockState(pos);
            if (state.hasBlockEntity()) {
                continue;
            }
            // Air that can hold a snow layer gets one. Other blocks are frozen only if they are
            // breakable full cubes with no fluid and are not snow; a negative destroy speed counts
            // as unbreakable.
            if (state.isAir() && Blocks.SNOW.defaultBlockState().canSurvive(level, pos)) {
                level.setBlock(pos, Blocks.SNOW.defaultBlockState(), Block.UPDATE_ALL);
            } else if (!state.isAir() && state.getFluidState().isEmpty()
                    && state.getDestroySpeed(level, pos) >= 0
                    && !state.is(Blocks.SNOW)
                    && state.isCollisionShapeFullBlock(level, pos)) {
                eligible.add(pos);
            }
        }
        FrozenBlocksData saved = FrozenBlocksData.get(level);
        Map<String, FrozenBlocksData.Entry> frozen = saved.blocks;
        long until = level.getGameTime() + 40;
        // With a 5% chance, one random eligible block becomes blue ice instead of packed ice. It
        // gets no entry, so tick never restores it.
        BlockPos blue = !eligible.isEmpty() && level.getRandom().nextFloat() < 0.05F
                ? eligible.get(level.getRandom().nextInt(eligible.size()))
                : null;
        for (BlockPos pos : eligible) {
            BlockState original = level.getBlockState(pos);
            BlockState ice = (pos.equals(blue) ? Blocks.BLUE_ICE : Blocks.PACKED_ICE).defaultBlockState();
            // An existing entry is left alone, so a second blast neither records packed ice as the
            // original nor extends the restore time.
            if (!pos.equals(blue) && !frozen.containsKey(Long.toString(pos.asLong()))) {
                frozen.put(Long.toString(pos.asLong()), new FrozenBlocksData.Entry(original, ice, until));
                saved.setDirty();
            }
            level.setBlock(pos, ice, Block.UPDATE_ALL);
        }
    }

    public static void tick(MinecraftServer server) {
        for (ServerLevel level : server.getAllLevels()) {
            FrozenBlocksData data = FrozenBlocksData.get(level);
            long now = level.getGameTime();
            // Due entries in unloaded chunks are kept until their chunk loads. Otherwise the
            // original is restored only if the block still matches the recorded ice and has no
            // block entity. The entry is dropped either way.
            boolean changed = data.blocks.entrySet().removeIf(entry -> {
                FrozenBlocksData.Entry frozen = entry.getValue();
                if (now < frozen.until()) {
                    return false;
                }
                BlockPos pos = BlockPos.of(Long.parseLong(entry.getKey()));
                if (!level.hasChunkAt(pos)) {
                    return false;
                }
                if (level.getBlockState(pos).equals(frozen.frozen()) && level.getBlockEntity(pos) == null) {
                    level.setBlock(pos, frozen.original(), Block.UPDATE_ALL);
                }
                return true;
            });
            if (changed) {
                data.setDirty();
            }
        }
    }
}
