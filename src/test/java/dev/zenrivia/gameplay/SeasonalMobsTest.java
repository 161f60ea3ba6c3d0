package dev.zenrivia.gameplay;

import static org.junit.jupiter.api.Assertions.*;

import dev.zenrivia.calendar.*;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.DenTemplates;

import host.Launcher;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.polarbear.PolarBear;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SeasonalMobsTest {
    @TempDir
    static Path dir;
    static Launcher host;
    static ServerLevel level;
    // Types of other mods (Alex's Mobs is the integration the tags name) and a vanilla bird.
    static EntityType<PolarBear> chicken, grizzly, hummingbird, cockroach, elephant, rattlesnake;

    @BeforeAll
    static void start() {
        host = new Launcher(dir);
        level = host.server.overworld();
        ModList.get().setLoaded("alexsmobs", true);
        chicken = type("minecraft:chicken");
        grizzly = type("alexsmobs:grizzly_bear");
        hummingbird = type("alexsmobs:hummingbird");
        cockroach = type("alexsmobs:cockroach");
        elephant = type("alexsmobs:elephant");
        rattlesnake = type("alexsmobs:rattlesnake");
    }

    private static EntityType<PolarBear> type(String id) {
        Identifier name = Identifier.parse(id);
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, name,
                EntityType.Builder.<PolarBear>of(PolarBear::new, MobCategory.CREATURE).build(ResourceKey.create(Registries.ENTITY_TYPE, name)));
    }

    private static boolean spawns(EntityType<?> type, BlockPos pos) {
        return SeasonalMobRules.canSpawn(type, level, EntitySpawnReason.NATURAL, pos, level.getRandom());
    }

    @Test
    void winterVetoesInsectsAndBirdsOutside() {
        BlockPos open = new BlockPos(0, 64, 0), covered = new BlockPos(-12, 64, 12);
        level.setBlock(covered.above(6), Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
        host.run("seasons set january 1");
        assertFalse(spawns(EntityTypes.BEE, open) || spawns(cockroach, open) || spawns(chicken, open) || spawns(hummingbird, open));
        assertTrue(spawns(chicken, covered) && spawns(elephant, open));
        assertTrue(SeasonalMobRules.canSpawn(EntityTypes.BEE, level, EntitySpawnReason.SPAWNER, open, level.getRandom()));
        SeasonsConfig.INSTANCE.winterInsectDormancyEnabled = false;
        assertTrue(spawns(EntityTypes.BEE, open));
        SeasonsConfig.INSTANCE.winterInsectDormancyEnabled = true;
        host.run("seasons set july 1");
        assertTrue(spawns(EntityTypes.BEE, open) && spawns(chicken, open));
    }

    @Test
    void integrationTypesMatchByTagOrWholeWord() {
        assertTrue(SeasonalMobRules.isIntegratedInsect(cockroach) && SeasonalMobRules.isIntegratedInsect(rattlesnake));
        assertFalse(SeasonalMobRules.isIntegratedInsect(elephant));
        assertTrue(SeasonalMobRules.isCrowPath("white_raven") && !SeasonalMobRules.isCrowPath("scarecrow"));
        assertTrue(SeasonalMobRules.isMigratoryBird(hummingbird) && SeasonalMobRules.isGrizzlyBear(grizzly));
        assertFalse(SeasonalMobRules.isGrizzlyBear(EntityTypes.POLAR_BEAR));
        SeasonsConfig.INSTANCE.alexsMobsIntegrationEnabled = false;
        assertFalse(SeasonalMobRules.isIntegratedInsect(cockroach) || SeasonalMobRules.isGrizzlyBear(grizzly));
        SeasonsConfig.INSTANCE.alexsMobsIntegrationEnabled = true;
    }

    @Test
    void winterSendsBeesIntoTheirHiveAndMigratoryBirdsAway() {
        host.run("seasons set january 1");
        BlockPos hive = new BlockPos(6, 64, -6);
        level.setBlock(hive, Blocks.BEEHIVE.defaultBlockState(), Block.UPDATE_ALL);
        var bee = EntityTypes.BEE.spawn(level, new BlockPos(6, 64, -3), EntitySpawnReason.COMMAND);
        var bird = hummingbird.spawn(level, new BlockPos(-6, 64, -6), EntitySpawnReason.COMMAND);
        var kept = hummingbird.spawn(level, new BlockPos(-6, 64, 6), EntitySpawnReason.COMMAND);
        kept.setPersistenceRequired();
        host.run("tick step 100");
        assertTrue(bee.isRemoved() && bird.isRemoved());
        assertFalse(kept.isRemoved());
        assertEquals(1, ((BeehiveBlockEntity) level.getBlockEntity(hive)).getOccupantCount());
        kept.discard();
    }

    @Test
    void bearsDigTheirDenFromTheTemplateAndSleepThroughWinter() {
        // MobBehaviorManager reaches a grizzly's goals through MobAccessor, a mixin the stand-in does
        // not apply, so the den, the schedule and the waking are checked here one by one.
        BlockPos den = new BlockPos(-10, 60, 0);
        assertTrue(DenTemplates.placeBear(level, den));
        assertTrue(level.getBlockState(den.south()).isAir() && level.getBlockState(den.offset(0, 1, -3)).isAir());
        assertEquals(Blocks.COARSE_DIRT, level.getBlockState(den.below()).getBlock());
        assertEquals(Blocks.GRASS_BLOCK, level.getBlockState(den.offset(0, 3, 1)).getBlock());
        assertEquals(Blocks.HONEY_BLOCK, level.getBlockState(den.offset(2, 1, 0)).getBlock());
        // Water anywhere in its reach keeps the den from being dug at all.
        BlockPos wet = new BlockPos(10, 60, 0);
        level.setBlock(wet.offset(0, 2, -5), Blocks.WATER.defaultBlockState(), Block.UPDATE_CLIENTS);
        assertFalse(DenTemplates.placeBear(level, wet));
        assertTrue(level.getBlockState(wet.below()).isAir());

        UUID id = UUID.randomUUID();
        assertTrue(MobBehaviorManager.shouldHibernate(id, snapshot(Month.JANUARY, Season.WINTER, 0.5f)));
        assertFalse(MobBehaviorManager.shouldHibernate(id, snapshot(Month.JULY, Season.SUMMER, 0.5f)));
        PolarBear bear = grizzly.spawn(level, den.south(), EntitySpawnReason.COMMAND);
        bear.addTag(MobBehaviorManager.DEN_TAG);
        assertTrue(MobBehaviorManager.shouldHibernate(bear, snapshot(Month.NOVEMBER, Season.AUTUMN, 0.8f)));
        assertFalse(MobBehaviorManager.shouldHibernate(bear, snapshot(Month.OCTOBER, Season.AUTUMN, 0.5f)));

        // Sleeping as saved (the tag, no AI, lying down) and a provoked bear: turning seasonal
        // mobs off wakes the one and calms the other on the next mob tick.
        bear.addTag(MobBehaviorManager.HIBERNATING_TAG);
        bear.setNoAi(true);
        bear.setPose(Pose.SLEEPING);
        PolarBear angry = EntityTypes.POLAR_BEAR.spawn(level, den.above(8), EntitySpawnReason.COMMAND);
        MobBehaviorManager.provokeBear(angry, host.player);
        SeasonsConfig.INSTANCE.alexsMobsIntegrationEnabled = false;
        SeasonsConfig.INSTANCE.seasonalMobsEnabled = false;
        host.run("tick step 100");
        SeasonsConfig.INSTANCE.seasonalMobsEnabled = true;
        SeasonsConfig.INSTANCE.alexsMobsIntegrationEnabled = true;
        assertFalse(bear.isNoAi() || bear.entityTags().contains(MobBehaviorManager.HIBERNATING_TAG) || bear.getPose() != Pose.STANDING);
        assertFalse(angry.getTarget() != null || angry.entityTags().contains(MobBehaviorManager.AWAKE_TAG));
        bear.discard();
        angry.discard();
    }

    private static SeasonSnapshot snapshot(Month month, Season season, float progress) {
        return new SeasonSnapshot(1, 1, 1, month, 1, season, 1, progress, progress);
    }
}
