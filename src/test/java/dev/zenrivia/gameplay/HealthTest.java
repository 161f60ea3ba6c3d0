/*
 * Exercises the health features on a running server host. A separate JVM first starts the same
 * host on a temporary world, gives the player a cold through its console and exits; this class
 * then opens that world in-process, so one shared host, level and player serve every test. Each
 * test starts from respawn(), sets the month and weather by command, ticks the server and reads
 * the player's illnesses from the newest Health payload recorded by NetworkRegistry. Because the
 * level is shared, tests remove the blocks, mobs, biome and illnesses they add, mostly before
 * their asserts, so a failure does not leak into the next test.
 */
package dev.zenrivia.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zenrivia.content.NovemberContent;
import dev.zenrivia.content.SeasonContent;
import dev.zenrivia.item.ModItems;
import dev.zenrivia.network.SeasonNetwork;

import host.Launcher;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.inventory.BeaconMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HealthTest {
    /**
     * One world directory for the whole class, written by the child process and then reopened
     * here.
     */
    @TempDir
    static Path dir;
    static Launcher host;
    static ServerLevel level;
    /**
     * Captured once in start(), before any test's respawn or weather can change what was loaded
     * from disk.
     */
    static SeasonNetwork.Health afterRestart;

    @BeforeAll
    static void start() throws Exception {
        // A first server process gives the player a cold and saves; this one loads the world again.
        Process first = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "host.Launcher", dir.toString()).redirectErrorStream(true).start();
        first.getOutputStream().write("ill set cold\n".getBytes(StandardCharsets.UTF_8));
        // Closing stdin after the single command ends the child's console input, which lets it
        // save and exit.
        first.getOutputStream().close();
        // Draining the output keeps the child from blocking on a full pipe before waitFor returns.
        first.getInputStream().transferTo(OutputStream.nullOutputStream());
        // A nonzero exit means the cold was never saved, and the restart check would then test a
        // broken world.
        assertEquals(0, first.waitFor());
        // Opens the saved world in this JVM; the host's player is the one the child made ill.
        host = new Launcher(dir);
        level = host.server.overworld();
        // The first second announces the day and rolls its weather; the tests set their own.
        host.tick(20);
        afterRestart = health();
    }

    /** A new life: the player respawns at the spawn with full health, nothing worn, at 2000 on day 0. */
    @BeforeEach
    void respawn() {
        // The event is posted straight onto the NeoForge bus without the player dying, so
        // position, health, effects and equipment are reset by hand below.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(host.player, false));
        host.player.setPos(0.5, 64, 0.5);
        host.player.setHealth(20);
        host.player.removeAllEffects();
        for (EquipmentSlot slot : EquipmentSlot.values()) host.player.setItemSlot(slot, ItemStack.EMPTY);
        // 2000 is the first sunny time, so a clear-sky test gets the whole 2000 to 10000 stretch.
        level.setDayTime(2000);
    }

    /**
     * Sets the month to its first day and holds the weather for a million ticks so it cannot turn
     * mid-test; the rain level is forced at once, 1 for rain and 0 otherwise, instead of fading
     * in.
     */
    private static void weather(String month, String weather) {
        host.run("seasons set " + month + " 1");
        host.run("weather " + weather + " 1000000");
        level.setRainLevel(weather.equals("rain") ? 1 : 0);
    }

    /** The last payload of this type the player received. */
    private static <T> T last(Class<T> type) {
        // Reversing the delivery log makes findFirst pick the newest match; orElseThrow fails the
        // test when the player never received a payload of that type.
        return NetworkRegistry.deliveries().reversed().stream().filter(d -> d.player() == host.player)
                .map(NetworkRegistry.Delivery::payload).filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    private static SeasonNetwork.Health health() {
        return last(SeasonNetwork.Health.class);
    }

    /**
     * A disease counts as caught when its bit is set in the illnesses mask of the latest Health
     * payload.
     */
    private static boolean ill(DiseaseKind kind) {
        return (health().illnesses() & kind.mask) != 0;
    }

    private static void use(Item item) {
        use(new ItemStack(item));
    }

    private static void use(ItemStack stack) {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Goes through the server game mode as a right-click would, so the mod's use handlers run.
        host.player.gameMode.useItem(host.player, level, host.player.getMainHandItem(), InteractionHand.MAIN_HAND);
        // Forty ticks let the item finish being used and its health changes reach a new payload
        // before the caller asserts.
        host.tick(40);
    }

    /**
     * Expects four suppliers in head, chest, legs, feet order; entries past the fourth are
     * ignored.
     */
    private static void wear(List<Supplier<Item>> set) {
        List<EquipmentSlot> slots = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
        for (int i = 0; i < 4; i++) host.player.setItemSlot(slots.get(i), new ItemStack(set.get(i).get()));
    }

    private static Mob spawn(EntityType<? extends Mob> type, double x) {
        Mob mob = type.create(level, EntitySpawnReason.COMMAND);
        // The player stands at x 0.5 on the same row, so x 2.5 puts the mob two blocks east.
        mob.setPos(x, 64, 0.5);
        level.addFreshEntity(mob);
        return mob;
    }

    /** Ticks the given seconds, healing the player every 20 so that long exposures don't kill. */
    private static void live(int seconds) {
        // Works in chunks of at most 20 seconds, 400 ticks: live(50) runs 400, 400 and then 200
        // ticks, healing after each chunk.
        for (int done = 0; done < seconds; done += 20) {
            host.tick(Math.min(20, seconds - done) * 20);
            host.player.setHealth(20);
        }
    }

    @Test
    void illnessesSurviveARestart() {
        // The cold set in the child process is the only illness that survives.
        assertEquals(DiseaseKind.COLD.mask, afterRestart.illnesses());
    }

    @Test
    void winterRainBringsAColdThatSweetSoupCuresForAWhile() {
        weather("january", "rain");
        // Sixty seconds of January rain are not yet enough to freeze the player fully.
        host.tick(1200);
        assertFalse(ill(DiseaseKind.COLD));
        // Exposure builds frozen ticks and freeze damage; fully frozen, the player catches a cold.
        host.tick(300);
        assertTrue(host.player.isFullyFrozen());
        assertTrue(host.player.getHealth() < 20);
        assertTrue(ill(DiseaseKind.COLD));
        // Amplifier 1 is Weakness II.
        assertEquals(1, host.player.getEffect(MobEffects.WEAKNESS).getAmplifier());
        assertTrue(host.player.hasEffect(MobEffects.SLOWNESS));
        use(SeasonContent.SWEET_SOUP.get());
        assertFalse(ill(DiseaseKind.COLD));
        // The cured mask records which diseases were just healed.
        assertEquals(DiseaseKind.COLD.mask, health().cured() & DiseaseKind.COLD.mask);
        // Still frozen in the rain, but immune for 1200 ticks after the soup.
        live(50);
        assertTrue(host.player.isFullyFrozen());
        assertFalse(ill(DiseaseKind.COLD));
        // Fifty plus fifteen seconds is 1300 ticks, past the 1200-tick immunity, so the
        // still-frozen player catches the cold again.
        live(15);
        assertTrue(ill(DiseaseKind.COLD));
    }

    @Test
    void aTorchOrTheWinterSetKeepsTheColdOff() {
        weather("january", "rain");
        // A torch two blocks away over 1600 ticks keeps the frozen ticks at zero.
        level.setBlock(new BlockPos(2, 64, 0), Blocks.TORCH.defaultBlockState(), 3);
        host.tick(1600);
        // The torch is removed before the set is worn, so each protection is shown on its own.
        level.setBlock(new BlockPos(2, 64, 0), Blocks.AIR.defaultBlockState(), 3);
        assertEquals(0, host.player.getTicksFrozen());
        wear(ModItems.WINTER_SET);
        host.tick(1600);
        assertEquals(0, host.player.getTicksFrozen());
        // Full health shows that no freeze damage was taken either.
        assertEquals(20, host.player.getHealth());
        assertFalse(ill(DiseaseKind.COLD));
    }

    private static float heat() {
        return last(SeasonNetwork.Heat.class).progress();
    }

    @Test
    void theSummerSunOverheatsAndWaterCools() {
        weather("july", "clear");
        wear(ModItems.SUMMER_SET);
        host.tick(1200);
        // While the summer set is worn, no heat builds at all.
        assertEquals(0, heat());
        for (EquipmentSlot slot : EquipmentSlot.values()) host.player.setItemSlot(slot, ItemStack.EMPTY);
        // The hot floor hurts past 75 seconds of sun outside hot biomes; the Heat payload follows the count.
        host.tick(1200);
        // After 60 bare seconds of sun the heat reads about 60 of 75 seconds, 0.8, still short of
        // the limit, so no damage yet.
        assertEquals(20, host.player.getHealth());
        float warm = heat();
        assertTrue(warm > 0.6F && warm < 1, "" + warm);
        host.tick(800);
        // At 100 seconds the floor hurts and the heat progress is capped at 1.
        assertTrue(host.player.getHealth() < 20);
        assertEquals(1, heat());
        assertFalse(ill(DiseaseKind.HEAT));
        // Ninety more seconds, with healing every twenty, turn the overheating into the heat
        // illness.
        live(90);
        assertTrue(ill(DiseaseKind.HEAT));
        // Under water beside ice the heat illness goes in 30 seconds.
        level.setBlock(new BlockPos(0, 64, 0), Blocks.WATER.defaultBlockState(), 3);
        level.setBlock(new BlockPos(0, 65, 0), Blocks.WATER.defaultBlockState(), 3);
        level.setBlock(new BlockPos(1, 64, 0), Blocks.PACKED_ICE.defaultBlockState(), 3);
        // 620 ticks, 31 seconds, is just past the 30 seconds the illness needs to go.
        host.tick(620);
        // The water and ice are cleared before the assert so a failure still leaves the shared
        // level as it was.
        for (int y = 64; y <= 65; y++) for (int x = 0; x <= 1; x++) level.setBlock(new BlockPos(x, y, 0), Blocks.AIR.defaultBlockState(), 3);
        assertFalse(ill(DiseaseKind.HEAT));
    }

    @Test
    void theSavannaSunOverheatsOutOfTheHeatSeason() {
        // April lies outside the heat season, so only the savanna can bring the heat here.
        weather("april", "clear");
        level.setDefaultBiome(Biomes.SAVANNA);
        // The finally block restores the plains biome and clears the illness even when the assert
        // fails, since both outlive the test on the shared host.
        try {
            live(190);
            assertTrue(ill(DiseaseKind.HEAT));
        } finally {
            level.setDefaultBiome(Biomes.PLAINS);
            host.run("ill clear");
        }
    }

    @Test
    void livestockBringsFluThatAntisepticKeepsOffAndHerbsCure() {
        weather("november", "clear");
        // A cow two blocks east is the livestock source.
        Mob cow = spawn(EntityTypes.COW, 2.5);
        use(NovemberContent.ANTISEPTIC.get());
        // 3700 ticks, 185 seconds, would pass the 180-second exposure, yet the antiseptic keeps
        // the flu away.
        host.tick(3700);
        assertFalse(ill(DiseaseKind.FLU));
        // Once the antiseptic wears off, 180 seconds beside the cow give the flu.
        host.player.removeEffect(NovemberContent.antisepticEffect());
        // 175 seconds of exposure, five short of the limit.
        host.tick(3500);
        assertFalse(ill(DiseaseKind.FLU));
        // Ten more seconds bring the exposure to 185; the cow is discarded before the assert so it
        // does not linger.
        host.tick(200);
        cow.discard();
        assertTrue(ill(DiseaseKind.FLU));
        assertTrue(host.player.hasEffect(MobEffects.WEAKNESS) && host.player.hasEffect(MobEffects.SLOWNESS));
        use(NovemberContent.HERBAL.get());
        assertFalse(ill(DiseaseKind.FLU));
    }

    @Test
    void aZombieHitCanInfectAndCorpsePoisonSlowsMining() {
        weather("october", "clear");
        Mob zombie = spawn(EntityTypes.ZOMBIE, 1.5);
        // One hit in a hundred infects, through the damage event.
        for (int hits = 0; hits < 3000 && !ill(DiseaseKind.CORPSE); hits++) {
            zombie.doHurtTarget(level, host.player);
            // Healing after each hit keeps the player alive; at one in a hundred, 3000 hits that
            // all fail to infect have odds near 0.99^3000, about e^-30.
            host.player.setHealth(20);
        }
        zombie.discard();
        assertTrue(ill(DiseaseKind.CORPSE));
        // Walking speed is read after infection but before the first stage, as the base for the
        // 0.85 factor.
        double speed = host.player.getAttributeValue(Attributes.MOVEMENT_SPEED);
        live(280);
        // At 280 seconds after infection it is still stage 0: bare-handed stone mining speed stays
        // 1.
        assertEquals(1, host.player.getDestroySpeed(Blocks.STONE.defaultBlockState()));
        assertEquals(speed, host.player.getAttributeValue(Attributes.MOVEMENT_SPEED));
        // From 300 seconds on, stage 1: mining at half speed and 15% slower walking.
        live(40);
        assertEquals(0.5F, host.player.getDestroySpeed(Blocks.STONE.defaultBlockState()));
        assertEquals(speed * 0.85, host.player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
    }

    @Test
    void honeyDrunkInMarchBringsTheAllergyAndThenHurts() {
        weather("march", "clear");
        // Four bottles drunk in March bring the honey allergy.
        for (int bottle = 0; bottle < 4; bottle++) use(Items.HONEY_BOTTLE);
        assertTrue(ill(DiseaseKind.HONEY));
        use(Items.HONEY_BOTTLE);
        // Once the player is allergic, a fifth bottle costs 3 health, from 20 to 17.
        assertEquals(17, host.player.getHealth());
    }

    @Test
    void tenMilkBucketsBringTheMilkAllergyThenMilkHurtsAndClearsNoEffectAndTenWaterBottlesCureIt() {
        weather("march", "clear");
        // Ten buckets bring the milk allergy.
        for (int bucket = 0; bucket < 10; bucket++) use(Items.MILK_BUCKET);
        assertTrue(ill(DiseaseKind.MILK));
        host.player.addEffect(new MobEffectInstance(MobEffects.SPEED, 2000));
        use(Items.MILK_BUCKET);
        // Allergic milk deals 4 damage, from 20 to 16, keeps Speed instead of clearing it, and
        // adds Nausea.
        assertEquals(16, host.player.getHealth());
        assertTrue(host.player.hasEffect(MobEffects.SPEED) && host.player.hasEffect(MobEffects.NAUSEA));
        // Each bottle is a potion item with water contents, the way a plain water bottle is
        // stored.
        for (int bottle = 0; bottle < 10; bottle++) {
            ItemStack water = new ItemStack(Items.POTION);
            water.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.WATER));
            use(water);
        }
        // The empty glass bottle left in hand shows the tenth drink was finished.
        assertTrue(host.player.getMainHandItem().is(Items.GLASS_BOTTLE));
        assertFalse(ill(DiseaseKind.MILK));
    }

    @Test
    void aCreeperStunStopsMovingMiningAttackingAndEating() {
        BlockPos stone = new BlockPos(2, 64, 0);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        Mob zombie = spawn(EntityTypes.ZOMBIE, 1.5);
        // 200 ticks of stun outlast every action below, including the 40 ticks of use().
        host.player.addEffect(new MobEffectInstance(NovemberContent.holder(NovemberContent.CREEPER_STUN), 200));
        // While stunned, a move, a block break, an attack and a honey drink are each tried once.
        host.player.connection.handleMovePlayer(new ServerboundMovePlayerPacket(3.5, 66, 0.5, true));
        host.player.gameMode.handleBlockBreakAction(stone, ServerboundPlayerActionPacket.Action.STOP_DESTROY_BLOCK, Direction.WEST, 320, 0);
        host.player.attack(zombie);
        use(Items.HONEY_BOTTLE);
        // The zombie is removed before the asserts so a failure leaves no mob behind.
        zombie.discard();
        assertEquals(new Vec3(0.5, 64, 0.5), host.player.position());
        assertTrue(level.getBlockState(stone).is(Blocks.STONE));
        // The zombie's untouched 20 health shows the attack was blocked.
        assertEquals(20, zombie.getHealth());
        // The honey bottle still in hand shows the drink never finished.
        assertTrue(host.player.getMainHandItem().is(Items.HONEY_BOTTLE));
        // With the stun gone, the same move and break go through; the stone ends as air, which
        // leaves the level clean.
        host.player.removeEffect(NovemberContent.holder(NovemberContent.CREEPER_STUN));
        host.player.connection.handleMovePlayer(new ServerboundMovePlayerPacket(3.5, 66, 0.5, true));
        host.player.gameMode.handleBlockBreakAction(stone, ServerboundPlayerActionPacket.Action.STOP_DESTROY_BLOCK, Direction.WEST, 320, 0);
        assertEquals(new Vec3(3.5, 66, 0.5), host.player.position());
        assertTrue(level.getBlockState(stone).isAir());
    }

    @Test
    void villageHouseChestsCanHoldAloeAndAntiseptic() {
        // The stand-in does not read vanilla tables; a table's random sequence is its id, as in the game.
        LootTable house = new LootTable(List.of(), Optional.of(Identifier.withDefaultNamespace("chests/village/village_plains_house")));
        // A fixed seed keeps the 4000 rolls reproducible.
        RandomSource random = RandomSource.create(3);
        int aloe = 0, antiseptic = 0;
        for (int chest = 0; chest < 4000; chest++) {
            List<ItemStack> loot = new ArrayList<>();
            house.getRandomItemsRaw(new LootContext(level, random), loot::add);
            // Counts matching stacks per chest, not item amounts.
            aloe += (int) loot.stream().filter(stack -> stack.is(SeasonContent.ALOE.get())).count();
            antiseptic += (int) loot.stream().filter(stack -> stack.is(NovemberContent.ANTISEPTIC.get())).count();
        }
        // The expected rates per chest are 4% for aloe and 5% for antiseptic, within 1% over 4000
        // chests: 160 and 200 stacks, give or take 40.
        assertEquals(0.04, aloe / 4000.0, 0.01);
        assertEquals(0.05, antiseptic / 4000.0, 0.01);
    }

    @Test
    void clericsMaySellAloeMintAndAntiseptic() {
        Set<Item> sold = new HashSet<>();
        // Twenty clerics are sampled so each of the three items is likely to be offered by at
        // least one.
        for (int i = 0; i < 20; i++) {
            Villager cleric = EntityTypes.VILLAGER.create(level, EntitySpawnReason.COMMAND);
            cleric.setVillagerData(cleric.getVillagerData().withProfession(BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(VillagerProfession.CLERIC)));
            cleric.getOffers().forEach(offer -> sold.add(offer.getResult().getItem()));
        }
        // Equality also means the clerics offer nothing else.
        assertEquals(Set.of(SeasonContent.ALOE.get(), NovemberContent.MINT.get(), NovemberContent.ANTISEPTIC.get()), sold);
    }

    @Test
    void anIcyCoreBeaconGuardsItsRangeFromCold() {
        weather("january", "rain");
        // A beacon on one layer of iron, 10 blocks east; the player pays an icy core through its menu.
        BlockPos beacon = new BlockPos(10, 65, 0);
        // A 3 by 3 layer of iron under the beacon at y 65 makes a one-level pyramid.
        for (int x = 9; x <= 11; x++) for (int z = -1; z <= 1; z++) level.setBlock(new BlockPos(x, 64, z), Blocks.IRON_BLOCK.defaultBlockState(), 3);
        level.setBlock(beacon, Blocks.BEACON.defaultBlockState(), 3);
        // Vanilla beacons recheck their pyramid every 80 ticks, so this gives the beacon time to
        // find its level.
        host.tick(80);
        // An apple fails the payment slot's check.
        assertFalse(pay(beacon, Items.APPLE));
        assertTrue(pay(beacon, NovemberContent.ICY_CORE.get()));
        host.tick(1600);
        assertEquals(0, host.player.getTicksFrozen());
        // A one-level beacon reaches 20 blocks.
        host.player.setPos(31.5, 64, 0.5);
        host.tick(400);
        assertTrue(host.player.getTicksFrozen() > 0);
        // x 30.5 is exactly 20 blocks away and back in range; 1000 ticks let the built-up frost
        // thaw to zero.
        host.player.setPos(30.5, 64, 0.5);
        host.tick(1000);
        assertEquals(0, host.player.getTicksFrozen());
        // A fiery core does not guard from cold; an emerald still pays, in its place.
        assertTrue(pay(beacon, NovemberContent.FIERY_CORE.get()));
        // Once the fiery core replaces the icy one, frost builds again within 400 ticks.
        host.tick(400);
        assertTrue(host.player.getTicksFrozen() > 0);
        // Any core guards against catching illnesses, so honey drunk in March in its range brings no allergy.
        host.run("ill clear");
        weather("march", "clear");
        for (int bottle = 0; bottle < 3; bottle++) use(Items.HONEY_BOTTLE);
        assertFalse(ill(DiseaseKind.HONEY));
        assertTrue(pay(beacon, Items.EMERALD));
        // The beacon is removed so its effect cannot reach later tests.
        level.removeBlock(beacon, false);
    }

    /** Opens the beacon's menu as the player and pays with the item for an effect; false when its payment slot refuses the item. */
    private static boolean pay(BlockPos beacon, Item payment) {
        // Opening the menu works by using the beacon block with an empty hand, which leaves the
        // beacon menu as the player's open container for the cast below.
        level.getBlockState(beacon).useWithoutItem(level, host.player, new BlockHitResult(Vec3.ZERO, Direction.UP, beacon, false));
        BeaconMenu menu = (BeaconMenu) host.player.containerMenu;
        // The check comes before the set, so a refused item is never placed in the slot.
        if (!menu.getSlot(0).mayPlace(new ItemStack(payment))) return false;
        menu.getSlot(0).set(new ItemStack(payment));
        // Asks for Speed as the primary effect and no secondary; the boolean result becomes pay's
        // answer.
        return menu.updateEffects(Optional.of(MobEffects.SPEED), Optional.empty());
    }
}
