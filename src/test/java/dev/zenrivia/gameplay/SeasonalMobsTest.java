/*
 * Runs seasonal mob behaviour against one server started once in start() and shared by every test:
 * natural-spawn vetoes, type matching for the alexsmobs integration, winter removal of bees and
 * migratory birds, rabbit coats, spring breeding, and grizzly dens and hibernation. Tests that
 * tick the world or check spawns set the date themselves with a seasons command, because the
 * calendar carries over between tests. Any SeasonsConfig.INSTANCE flag a test turns off is set
 * back before it ends, and entities it leaves in the world are discarded.
 */
package dev.zenrivia.gameplay;

import static org.junit.jupiter.api.Assertions.*;

import dev.zenrivia.calendar.*;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.DenTemplates;

import host.Launcher;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.polarbear.PolarBear;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.phys.Vec3;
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
        // The temp dir and host are static, so one server and world serve the whole class.
        host = new Launcher(dir);
        level = host.server.overworld();
        // Marks alexsmobs as loaded so the integration rules treat the types registered below as
        // coming from a present mod.
        ModList.get().setLoaded("alexsmobs", true);
        chicken = type("minecraft:chicken");
        grizzly = type("alexsmobs:grizzly_bear");
        hummingbird = type("alexsmobs:hummingbird");
        cockroach = type("alexsmobs:cockroach");
        elephant = type("alexsmobs:elephant");
        rattlesnake = type("alexsmobs:rattlesnake");
    }

    /**
     * Each id becomes a creature-category type that builds a PolarBear, so all six types behave
     * alike and differ only by id; the rules must tell them apart by id or tag, which is how
     * isGrizzlyBear can still reject the vanilla polar bear.
     */
    private static EntityType<PolarBear> type(String id) {
        Identifier name = Identifier.parse(id);
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, name,
                EntityType.Builder.<PolarBear>of(PolarBear::new, MobCategory.CREATURE).build(ResourceKey.create(Registries.ENTITY_TYPE, name)));
    }

    /**
     * True when the level's spawn placement rules allow a natural spawn at pos; the seasonal veto
     * is expected to act through this check.
     */
    private static boolean spawns(EntityType<?> type, BlockPos pos) {
        return SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.NATURAL, pos, level.getRandom());
    }

    @Test
    void winterVetoesInsectsAndBirdsOutside() {
        BlockPos open = new BlockPos(0, 64, 0), covered = new BlockPos(-12, 64, 12);
        // Stone six blocks above gives the covered spot a roof; UPDATE_CLIENTS alone sends no
        // neighbour updates.
        level.setBlock(covered.above(6), Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
        host.run("seasons set january 1");
        assertFalse(spawns(EntityTypes.BEE, open) || spawns(cockroach, open) || spawns(chicken, open) || spawns(hummingbird, open));
        // Cover lifts the veto for the bird, and the elephant, which is neither insect nor bird,
        // still spawns in the open.
        assertTrue(spawns(chicken, covered) && spawns(elephant, open));
        // Only natural spawns are vetoed: the same bee passes with the SPAWNER reason.
        assertTrue(SpawnPlacements.checkSpawnRules(EntityTypes.BEE, level, EntitySpawnReason.SPAWNER, open, level.getRandom()));
        // The bee veto hangs on this flag; it is set back straight after because the config
        // instance is shared with the other tests.
        SeasonsConfig.INSTANCE.winterInsectDormancyEnabled = false;
        assertTrue(spawns(EntityTypes.BEE, open));
        SeasonsConfig.INSTANCE.winterInsectDormancyEnabled = true;
        host.run("seasons set july 1");
        assertTrue(spawns(EntityTypes.BEE, open) && spawns(chicken, open));
    }

    @Test
    void integrationTypesMatchByTagOrWholeWord() {
        // The rattlesnake counts as an insect under these rules, while the elephant from the same
        // mod does not.
        assertTrue(SeasonalMobRules.isIntegratedInsect(cockroach) && SeasonalMobRules.isIntegratedInsect(rattlesnake));
        assertFalse(SeasonalMobRules.isIntegratedInsect(elephant));
        // A path holding crow only inside a longer word, as scarecrow does, is not a crow.
        assertTrue(SeasonalMobRules.isCrowPath("white_raven") && !SeasonalMobRules.isCrowPath("scarecrow"));
        assertTrue(SeasonalMobRules.isMigratoryBird(hummingbird) && SeasonalMobRules.isGrizzlyBear(grizzly));
        // Rejected although every type in this class builds PolarBear entities.
        assertFalse(SeasonalMobRules.isGrizzlyBear(EntityTypes.POLAR_BEAR));
        // With the integration switch off, types that matched a moment ago are no longer
        // recognised.
        SeasonsConfig.INSTANCE.alexsMobsIntegrationEnabled = false;
        assertFalse(SeasonalMobRules.isIntegratedInsect(cockroach) || SeasonalMobRules.isGrizzlyBear(grizzly));
        SeasonsConfig.INSTANCE.alexsMobsIntegrationEnabled = true;
    }

    @Test
    void winterSendsBeesIntoTheirHiveAndMigratoryBirdsAway() {
        host.run("seasons set january 1");
        BlockPos hive = new BlockPos(6, 64, -6);
        // The hive stands three blocks north of the bee.
        level.setBlock(hive, Blocks.BEEHIVE.defaultBlockState(), Block.UPDATE_ALL);
        var bee = EntityTypes.BEE.spawn(level, new BlockPos(6, 64, -3), EntitySpawnReason.COMMAND);
        var bird = hummingbird.spawn(level, new BlockPos(-6, 64, -6), EntitySpawnReason.COMMAND);
        var kept = hummingbird.spawn(level, new BlockPos(-6, 64, 6), EntitySpawnReason.COMMAND);
        // Persistence marks the one bird that must stay through winter.
        kept.setPersistenceRequired();
        host.run("tick step 100");
        assertTrue(bee.isRemoved() && bird.isRemoved());
        assertFalse(kept.isRemoved());
        // One occupant shows the bee went into the hive rather than only being removed.
        assertEquals(1, ((BeehiveBlockEntity) level.getBlockEntity(hive)).getOccupantCount());
        // Discarded by hand because the level outlives this test.
        kept.discard();
    }

    @Test
    void aRabbitNearThePlayerTurnsWhiteInJanuaryAndBackInSpring() {
        Rabbit rabbit = EntityTypes.RABBIT.spawn(level, new BlockPos(3, 64, 3), EntitySpawnReason.COMMAND);
        rabbit.setUUID(new UUID(0, 1)); // one of the 82 rabbits in 100 that change their coat
        // The UUID is fixed before any season change or tick, so the coat decision is made for
        // this known id.
        host.run("seasons set january 3");
        host.run("tick step 200");
        assertEquals(Rabbit.Variant.WHITE, rabbit.getVariant());
        host.run("seasons set april 4");
        // In April the coat goes back to brown within 100 ticks.
        host.run("tick step 100");
        assertEquals(Rabbit.Variant.BROWN, rabbit.getVariant());
        rabbit.discard();
    }

    @Test
    void midSpringBringsMoreBabiesAndQuickerBreedingRecovery() {
        host.run("seasons set april 4");
        // All 100 rabbits spawn naturally at one spot, each rolling for baby independently.
        List<Rabbit> born = IntStream.range(0, 100).mapToObj(i -> EntityTypes.RABBIT.spawn(level, new BlockPos(8, 64, 8), EntitySpawnReason.NATURAL)).toList();
        long babies = born.stream().filter(Rabbit::isBaby).count();
        born.forEach(Entity::discard);
        // The 15 to 55 window leaves room for chance around the raised baby rate.
        assertTrue(babies >= 15 && babies <= 55, babies + " babies");
        // A parent's 6000-tick breeding cooldown runs down by 1 a tick, and by about 0.75 more mid-spring.
        Rabbit parent = EntityTypes.RABBIT.spawn(level, new BlockPos(8, 64, 8), EntitySpawnReason.COMMAND);
        // A positive age is the breeding cooldown in ticks.
        parent.setAge(6000);
        host.run("tick step 800");
        // At 1 a tick alone, 800 ticks leave 5200; about 1.75 a tick leaves about 4600, and
        // getting under 5100 needs more than 100 extra ticks of countdown, over 0.125 a tick.
        assertTrue(parent.getAge() < 5100, "age " + parent.getAge());
        parent.discard();
    }

    @Test
    void aGrizzlyDigsItsDenInWinterSleepsThereAndWakesAngryWhenThePlayerBreaksIt() {
        host.run("seasons set january 1");
        PolarBear bear = grizzly.spawn(level, new BlockPos(-10, 64, -8), EntitySpawnReason.COMMAND);
        // 100 ticks of January give the bear time to dig its den.
        host.run("tick step 100");
        // Dug from the template 12 blocks south, its floor four under the ground.
        BlockPos den = new BlockPos(-10, 60, 4);
        // den.below() is the floor block itself; the honey block sits two east and one up from
        // den.
        assertEquals(Blocks.COARSE_DIRT, level.getBlockState(den.below()).getBlock());
        assertEquals(Blocks.HONEY_BLOCK, level.getBlockState(den.offset(2, 1, 0)).getBlock());
        // Its den goal walks it onto the bed, where it falls asleep.
        host.run("tick step 100");
        assertTrue(bear.isNoAi() && bear.getPose() == Pose.SLEEPING);
        // The centre of the block one south of den, at den's height.
        assertEquals(new Vec3(den.getX() + 0.5, den.getY(), den.getZ() + 1.5), bear.position());
        // Breaking the honey block as the player wakes the bear: AI back on, standing, and
        // targeting that same player.
        host.player.gameMode.destroyBlock(den.offset(2, 1, 0));
        assertFalse(bear.isNoAi() || bear.getPose() != Pose.STANDING);
        assertSame(host.player, bear.getTarget());
        // Turning seasonal mobs off calms it on the next mob tick.
        SeasonsConfig.INSTANCE.seasonalMobsEnabled = false;
        host.run("tick step 100");
        SeasonsConfig.INSTANCE.seasonalMobsEnabled = true;
        // Calming clears both the target and the awake tag.
        assertFalse(bear.getTarget() != null || bear.entityTags().contains(MobBehaviorManager.AWAKE_TAG));
        bear.discard();
    }

    @Test
    void denAndHibernationRules() {
        // Water anywhere in its reach keeps a den from being dug at all.
        BlockPos wet = new BlockPos(10, 60, 0);
        // The water is two up and five north of the chosen spot.
        level.setBlock(wet.offset(0, 2, -5), Blocks.WATER.defaultBlockState(), Block.UPDATE_CLIENTS);
        assertFalse(DenTemplates.placeBear(level, wet));
        // The floor position under the spot is still air, where a dug den gets coarse dirt as in
        // the grizzly test.
        assertTrue(level.getBlockState(wet.below()).isAir());
        UUID id = UUID.randomUUID();
        // The id-based check hibernates in a January winter and not in a July summer, for the same
        // random id.
        assertTrue(MobBehaviorManager.shouldHibernate(id, snapshot(Month.JANUARY, Season.WINTER, 0.5f)));
        assertFalse(MobBehaviorManager.shouldHibernate(id, snapshot(Month.JULY, Season.SUMMER, 0.5f)));
        PolarBear bear = grizzly.create(level, EntitySpawnReason.COMMAND);
        bear.addTag(MobBehaviorManager.DEN_TAG);
        // For a bear tagged with DEN_TAG, November at 0.8 autumn progress already counts, while
        // October at 0.5 does not.
        assertTrue(MobBehaviorManager.shouldHibernate(bear, snapshot(Month.NOVEMBER, Season.AUTUMN, 0.8f)));
        assertFalse(MobBehaviorManager.shouldHibernate(bear, snapshot(Month.OCTOBER, Season.AUTUMN, 0.5f)));
    }

    private static SeasonSnapshot snapshot(Month month, Season season, float progress) {
        // Every other field is 1, and progress fills both float fields.
        return new SeasonSnapshot(1, 1, 1, month, 1, season, 1, progress, progress);
    }
}
