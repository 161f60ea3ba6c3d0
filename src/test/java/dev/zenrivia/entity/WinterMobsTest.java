/*
 * Tests the winter mobs: night spawning in January and its caps, the winter creeper's blast with
 * its frozen ground and shards, snowfall effects on mobs, the yeti's wake-up cycle, the
 * frostbite's ranged and close attacks, the bear's rearing, and the entity registrations. All
 * tests share one Launcher server, and they advance time with host.tick or the "tick step"
 * command. Many tests put back the player's position, health, game mode and the SeasonsConfig
 * switches they change, and remove the entities they spawn, since the level is shared. The
 * spawning test runs the mod's tick only on the game times it acts on, using spawnRounds.
 */
package dev.zenrivia.entity;

import static org.junit.jupiter.api.Assertions.*;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.*;
import dev.zenrivia.gameplay.*;

import host.Launcher;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.skeleton.Stray;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WinterMobsTest {
    @TempDir
    static Path dir;
    static Launcher host;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        host = new Launcher(dir);
        level = host.server.overworld();
    }

    /**
     * Finds entities of the given class within 200 blocks of the player's bounding box.
     */
    private static <T extends Entity> List<T> near(Class<T> type) {
        return level.getEntitiesOfClass(type, host.player.getBoundingBox().inflate(200));
    }

    /** Runs the mod's tick on the game times NovemberSpawns acts on (every 1200th). */
    private static void spawnRounds(int rounds) {
        for (int i = 0; i < rounds; i++) {
            // Moves the clock to one tick before the next multiple of 1200, so the single step
            // lands on it. For example, time 2500 becomes 3/1200*... that is 3 × 1200 − 1 = 3599,
            // and the step reaches 3600.
            level.setGameTime((level.getGameTime() / 1200 + 1) * 1200 - 1);
            host.run("tick step 1");
        }
    }

    @Test
    void winterNightsSpawnCreepersAndBearsWithRidersWithinTheirCaps() {
        // Ground out to the sample ring (32..63 blocks from the player).
        for (int x = -64; x <= 64; x++) for (int z = -64; z <= 64; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
        // January 1 at day time 14000, with snowy plains as the default biome, gives the winter
        // night that the spawns need.
        host.run("seasons set january 1");
        level.setDayTime(14000);
        level.setDefaultBiome(Biomes.SNOWY_PLAINS);
        spawnRounds(80);
        // The biome goes back to plains before the assertions, so later tests do not see snowy
        // plains even when a check fails.
        level.setDefaultBiome(Biomes.PLAINS);
        // Eighty rounds must produce one to four winter creepers and one or two bears.
        assertTrue(near(WinterCreeper.class).size() >= 1 && near(WinterCreeper.class).size() <= 4);
        assertTrue(near(WinterBear.class).size() >= 1 && near(WinterBear.class).size() <= 2);
        for (WinterBear bear : near(WinterBear.class)) {
            // Each bear carries a stray as its first passenger and a frostbite as its second.
            assertInstanceOf(Stray.class, bear.getPassengers().get(0));
            assertInstanceOf(Frostbite.class, bear.getPassengers().get(1));
        }
        // Frostbites come on their own only in snowy biomes.
        long walking = near(Frostbite.class).stream().filter(f -> !f.isPassenger()).count();
        assertTrue(walking >= 1 && walking <= 4);
        // With the winter mob switch off, none come.
        level.getAllEntities().forEach(e -> { if (e != host.player) e.discard(); });
        SeasonsConfig.INSTANCE.winterMobsEnabled = false;
        spawnRounds(80);
        SeasonsConfig.INSTANCE.winterMobsEnabled = true;
        // With the switch off for 80 rounds, the only entity within range is the player.
        assertEquals(List.of(host.player), near(Entity.class));
        // Returning to day time 1000 keeps later tests out of the night.
        level.setDayTime(1000);
    }

    @Test
    void aWinterCreeperStunsFreezesTheGroundAndThrowsShards() {
        WinterCreeper creeper = NovemberEntities.WINTER_CREEPER.get().spawn(level, new BlockPos(3, 64, 0), EntitySpawnReason.COMMAND);
        creeper.ignite();
        // Thirty ticks after ignition the creeper has exploded and is removed.
        host.run("tick step 30");
        assertTrue(creeper.isRemoved());
        assertTrue(CreeperStunEffect.active(host.player));
        // Snow is placed at the creeper's own block, on top of the ground.
        assertEquals(Blocks.SNOW, level.getBlockState(new BlockPos(3, 64, 0)).getBlock());
        // A copy is taken because the live map empties once the ice thaws. Its keys are BlockPos
        // longs written as decimal strings, so they are read back with Long.parseLong and
        // BlockPos.of.
        Map<String, FrozenBlocksData.Entry> frozen = Map.copyOf(FrozenBlocksData.get(level).blocks);
        assertTrue(frozen.size() > 30);
        frozen.forEach((pos, entry) -> assertEquals(Blocks.PACKED_ICE.defaultBlockState(), level.getBlockState(BlockPos.of(Long.parseLong(pos)))));
        // The blast leaves exactly five ice shards.
        assertEquals(5, near(IceShard.class).size());
        near(IceShard.class).forEach(Entity::discard); // thrown at random, they would hit the player in later tests
        // After 40 ticks the packed ice turns back into the grass it replaced.
        host.run("tick step 41");
        frozen.forEach((pos, entry) -> assertEquals(Blocks.GRASS_BLOCK, level.getBlockState(BlockPos.of(Long.parseLong(pos))).getBlock()));
        assertTrue(FrozenBlocksData.get(level).blocks.isEmpty());
        // A plain creeper's blast does none of it.
        EntityTypes.CREEPER.spawn(level, new BlockPos(-8, 64, -8), EntitySpawnReason.COMMAND).ignite();
        host.run("tick step 30");
        // The ground under the plain creeper, at y 63, is still grass.
        assertEquals(Blocks.GRASS_BLOCK, level.getBlockState(new BlockPos(-8, 63, -8)).getBlock());
    }

    @Test
    void inWinterSnowfallMobsGatherSnowAndACreeperTurnsIntoAWinterCreeper() {
        host.run("tick step 20"); // past the server's first second, whose roll of the day's weather would undo the rain set here
        host.run("seasons set january 3");
        host.run("weather rain");
        host.player.setGameMode(GameType.CREATIVE); // out of the cold
        Creeper creeper = EntityTypes.CREEPER.spawn(level, new BlockPos(-6, 64, 6), EntitySpawnReason.COMMAND);
        Zombie zombie = EntityTypes.ZOMBIE.spawn(level, new BlockPos(6, 64, 6), EntitySpawnReason.COMMAND);
        // A minute of snowfall (the rain sets in over the first second).
        host.run("tick step 1260");
        // A zombie's snow count reaches 100 after the snowfall.
        assertEquals(100, ((SnowCovered) zombie).zenriVia$snow());
        assertTrue(creeper.isRemoved());
        // Exactly one winter creeper stands within a block of where the creeper was.
        assertEquals(1, level.getEntitiesOfClass(WinterCreeper.class, new AABB(creeper.blockPosition()).inflate(1)).size());
        host.run("weather clear");
        host.player.setGameMode(GameType.SURVIVAL);
        // Clears the monsters left near the creeper's spot.
        level.getEntitiesOfClass(Monster.class, new AABB(creeper.blockPosition()).inflate(16)).forEach(Entity::discard);
    }

    @Test
    void aYetiWokenBySoundRoarsAndCollapsesIce() {
        Yeti yeti = NovemberEntities.YETI.get().spawn(level, new BlockPos(-5, 64, 5), EntitySpawnReason.COMMAND);
        // The yeti is made dormant at its own position.
        yeti.dormant(yeti.blockPosition());
        // This ice block, six blocks above the yeti, is what the roar is checked to remove.
        level.setBlock(new BlockPos(-5, 70, 5), Blocks.ICE.defaultBlockState(), Block.UPDATE_ALL);
        // A block the player breaks wakes it; creative players are silent.
        for (int z : new int[] {-2, -3}) level.setBlock(new BlockPos(-1, 64, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
        host.player.setGameMode(GameType.CREATIVE);
        host.player.gameMode.destroyBlock(new BlockPos(-1, 64, -2));
        host.player.setGameMode(GameType.SURVIVAL);
        // Five ticks after the creative player's break, the yeti is still in SLEEP.
        host.run("tick step 5");
        assertEquals(Yeti.SLEEP, yeti.phase());
        host.player.gameMode.destroyBlock(new BlockPos(-1, 64, -3));
        // The survival break sets WAKE_UP at once, with no tick in between.
        assertEquals(Yeti.WAKE_UP, yeti.phase());
        // Switched off, its AI stands still.
        SeasonsConfig.INSTANCE.yetiEnabled = false;
        host.run("tick step 60");
        assertEquals(Yeti.WAKE_UP, yeti.phase());
        SeasonsConfig.INSTANCE.yetiEnabled = true;
        host.run("tick step 1");
        // One tick after the switch is back on, the yeti roars and the ice above it is gone; 52
        // more ticks bring it to IDLE.
        assertEquals(Yeti.ROAR, yeti.phase());
        assertTrue(level.getBlockState(new BlockPos(-5, 70, 5)).isAir());
        host.run("tick step 52");
        assertEquals(Yeti.IDLE, yeti.phase());
        yeti.discard();
    }

    @Test
    void aFrostbiteThrowsIceBallsFromAfarAndUpCloseStrikesAndFreezes() {
        // Puts the player back to a known position, effects and full health, because the shared
        // player may carry state from other tests.
        host.player.setPos(0.5, 64, 0.5);
        host.player.removeAllEffects();
        host.player.setHealth(20);
        Frostbite frostbite = NovemberEntities.FROSTBITE.get().spawn(level, new BlockPos(8, 64, 0), EntitySpawnReason.COMMAND);
        // Its ice ball hurts what it hits and breaks.
        IceBall ball = new IceBall(level, frostbite);
        // Aims the ball level, along x and z from its spawn point toward the player, at speed 1.6
        // with no spread.
        ball.shoot(host.player.getX() - ball.getX(), 0, host.player.getZ() - ball.getZ(), 1.6f, 0);
        level.addFreshEntity(ball);
        host.run("tick step 6");
        assertTrue(ball.isRemoved());
        // A single hit takes the player from 20 to 17 health, which is 3 damage.
        assertEquals(17, host.player.getHealth());
        // Collects the distinct ice balls seen over 100 ticks; a size of at least 2 means at least
        // two throws.
        Set<IceBall> thrown = new HashSet<>();
        for (int tick = 0; tick < 100; tick++) {
            host.tick(1);
            thrown.addAll(near(IceBall.class));
        }
        assertSame(host.player, frostbite.getTarget());
        assertTrue(thrown.size() >= 2, thrown.size() + " ice balls");
        // The frostbite, spawned at block x 8 with its centre at 8.5, has not moved while
        // throwing.
        assertEquals(8.5, frostbite.getX());
        assertFalse(host.player.hasEffect(NovemberContent.holder(NovemberContent.FREEZING_EFFECT)));
        // Within 3 blocks it strikes instead, and the hit freezes.
        host.player.setHealth(20);
        // At x 6.5 the player is 2 blocks from the frostbite at 8.5, within the 3-block range of
        // the strike.
        host.player.setPos(6.5, 64, 0.5);
        host.tick(5);
        assertTrue(host.player.hasEffect(NovemberContent.holder(NovemberContent.FREEZING_EFFECT)));
        assertTrue(host.player.getHealth() < 20);
        frostbite.discard();
        near(IceBall.class).forEach(Entity::discard);
        host.player.setPos(0.5, 64, 0.5);
        host.player.setHealth(20);
    }

    @Test
    void aWinterBearRearsUpBeforeItStrikes() {
        host.player.setPos(0.5, 64, 0.5);
        host.player.setHealth(20);
        WinterBear bear = NovemberEntities.WINTER_BEAR.get().spawn(level, new BlockPos(6, 64, 0), EntitySpawnReason.COMMAND);
        boolean reared = false;
        // The loop stops after 60 ticks or at the first damage; reared records whether the bear
        // stood on any tick before that.
        for (int tick = 0; tick < 60 && host.player.getHealth() == 20; tick++) {
            reared |= bear.isStanding();
            host.tick(1);
        }
        bear.discard();
        assertSame(host.player, bear.getTarget());
        assertTrue(reared && host.player.getHealth() < 20);
        // After the strike, the bear is no longer standing.
        assertFalse(bear.isStanding());
        host.player.setHealth(20);
    }

    @Test
    void typesGetTheirAttributesAndEggs() {
        assertEquals(100.0f, NovemberEntities.YETI.get().create(level, EntitySpawnReason.COMMAND).getMaxHealth());
        assertEquals(24.0f, NovemberEntities.FROSTBITE.get().create(level, EntitySpawnReason.COMMAND).getMaxHealth());
        // The ice shard has no default attribute supplier.
        assertFalse(DefaultAttributes.hasSupplier(NovemberEntities.ICE_SHARD.get()));
        assertSame(NovemberEntities.WINTER_BEAR.get(), ((SpawnEggItem) BuiltInRegistries.ITEM.getValue(ZenriVia.id("winter_bear_spawn_egg"))).getType());
    }
}
