/*
 * Drives the hunting rifle end to end on one shared server host. The tests send RifleAction
 * payloads through the client packet distributor, with this host's player set as the client
 * player, then tick the server and inspect the rifle state kept on the item stack, mob health,
 * blocks and the sound packets sent to the player. Before every test, fresh() waits out the shot
 * cooldown, empties the inventory, faces south and clears the packet log; the tests discard the
 * mobs and blocks they add before asserting. The later tests check the shooting-range loot table,
 * other chests, weaponsmith trades and the mansion's range piece.
 */
package dev.zenrivia.gameplay;

import static org.junit.jupiter.api.Assertions.*;

import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.RifleItems;
import dev.zenrivia.content.RifleState;
import dev.zenrivia.entity.NovemberSounds;
import dev.zenrivia.network.SeasonNetwork;
import host.Launcher;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.structures.WoodlandMansionPieces;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** RifleAction payloads sent the way ClientRifle sends them, and the server ticked. */
class RifleTest {
    @TempDir static Path dir;
    static Launcher launcher;
    static ServerPlayer player;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        launcher = new Launcher(dir);
        player = launcher.player;
        level = launcher.server.overworld();
        // Makes payloads sent through ClientPacketDistributor arrive as if they came from this
        // player.
        NetworkRegistry.setClientPlayer(player);
    }

    @BeforeEach
    void fresh() {
        // Past the 40-tick shot cooldown; an empty inventory; looking south (+z).
        launcher.tick(41);
        player.getInventory().clearContent();
        player.setYRot(0);
        player.setXRot(0);
        // Clearing the log lets sounds() count only the packets sent during the current test.
        player.connection.sentPackets().clear();
    }

    /**
     * The slot's meaning depends on the action: an inventory slot for INSTALL and a part bit for
     * REMOVE.
     */
    static void send(int action, int slot) { ClientPacketDistributor.sendToServer(new SeasonNetwork.RifleAction(action, slot)); }

    static ItemStack hold(RifleState state) {
        ItemStack rifle = new ItemStack(RifleItems.RIFLE.get());
        // The state is written onto the stack, and that same stack is returned, so later reads of
        // it see what the server changed.
        RifleItems.state(rifle, state);
        player.setItemInHand(InteractionHand.MAIN_HAND, rifle);
        return rifle;
    }

    static Zombie zombie(double z) {
        Zombie zombie = EntityTypes.ZOMBIE.create(level, EntitySpawnReason.COMMAND);
        // x 0.5 lines the zombie up due south of the player, the way fresh() faces.
        zombie.setPos(0.5, 64, z);
        zombie.setNoAi(true); // a target that stands still
        level.addFreshEntity(zombie);
        return zombie;
    }

    static void set(BlockPos pos, Block block) { level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL); }

    static long sounds(Supplier<SoundEvent> sound) {
        // Counts only sound packets sent to this player that carry the given sound.
        return player.connection.sentPackets().stream().filter(p -> p instanceof ClientboundSoundPacket s && s.sound() == sound.get()).count();
    }

    @Test
    void assembleReloadAndShootAMob() {
        // After clearContent, slot 0 is the main hand, so the frame is held while the INSTALL
        // sends below name slots 1 to 3.
        player.getInventory().setItem(0, new ItemStack(RifleItems.FRAME.get()));
        player.getInventory().setItem(1, new ItemStack(RifleItems.STOCK.get()));
        player.getInventory().setItem(2, new ItemStack(RifleItems.BARREL.get()));
        player.getInventory().setItem(3, RifleItems.magazine(4, 0));
        for (int slot = 1; slot <= 3; slot++) send(RifleRuntime.INSTALL, slot);
        ItemStack rifle = player.getMainHandItem();
        assertTrue(rifle.is(RifleItems.RIFLE.get()), "a completed frame becomes the hunting rifle");
        // Frame, stock and barrel give parts 7; the magazine's capacity of 4 and its 0 rounds
        // carry over.
        assertEquals(new RifleState(7, 4, 0), RifleItems.state(rifle));
        assertTrue(player.getInventory().getItem(1).is(RifleItems.MAGAZINE.get()), "the old magazine comes back");

        send(RifleRuntime.RELOAD, 0); // no cartridges carried: nothing starts
        player.getInventory().setItem(5, new ItemStack(RifleItems.CARTRIDGE.get(), 6));
        // A reload is started and at once cancelled with action 8, so 30 ticks later no rounds
        // have gone in.
        send(RifleRuntime.RELOAD, 0);
        send(8, 0); // cancel
        launcher.tick(30);
        assertEquals(0, RifleItems.state(rifle).rounds());
        send(RifleRuntime.RELOAD, 0);
        // 27 ticks is one short of the 28 at which the rounds go in.
        launcher.tick(27);
        assertEquals(0, RifleItems.state(rifle).rounds(), "rounds go in 28 ticks into the reload");
        launcher.tick(1);
        // The 4-round magazine takes 4 of the 6 cartridges, leaving 2 in slot 5.
        assertEquals(4, RifleItems.state(rifle).rounds());
        assertEquals(2, player.getInventory().getItem(5).getCount());

        Zombie zombie = zombie(5.5);
        // Pitching down 5 degrees aims at the zombie 5 blocks south.
        player.setXRot(5); // a body shot
        send(RifleRuntime.FIRE, 0);
        launcher.tick(RifleRuntime.FIRE_HIT_TICKS + 1);
        zombie.discard();
        assertEquals(20 - RifleState.bulletDamage(0.5, 0), zombie.getHealth());
        // One round is spent and one shot sound is sent.
        assertEquals(3, RifleItems.state(rifle).rounds());
        assertEquals(1, sounds(NovemberSounds.RIFLE_SHOT));
        send(RifleRuntime.FIRE, 0); // within the cooldown: ignored
        launcher.tick(RifleRuntime.FIRE_HIT_TICKS + 1);
        assertEquals(3, RifleItems.state(rifle).rounds());
    }

    @Test
    void firingEmptyOnlyClicks() {
        // Ready but empty: parts 7 and no rounds.
        ItemStack rifle = hold(new RifleState(7, 4, 0));
        send(RifleRuntime.FIRE, 0);
        launcher.tick(RifleRuntime.FIRE_HIT_TICKS + 1);
        assertEquals(1, sounds(NovemberSounds.RIFLE_EMPTY));
        // The click leaves the whole state, rounds included, exactly as it was.
        assertEquals(new RifleState(7, 4, 0), RifleItems.state(rifle));
    }

    @Test
    void removingAPartGivesItBack() {
        // All four parts, with a large magazine holding 5.
        ItemStack rifle = hold(new RifleState(15, 8, 5));
        send(RifleRuntime.REMOVE, RifleState.BARREL); // the scope sits on the barrel
        send(RifleRuntime.REMOVE, RifleState.FRAME);
        // Neither removal went through: the barrel carries the scope, and the frame must come off
        // last.
        assertEquals(15, RifleItems.state(rifle).parts());
        send(RifleRuntime.REMOVE, RifleState.SCOPE);
        send(RifleRuntime.REMOVE, RifleState.STOCK);
        // Taking off the scope and then the stock leaves frame plus barrel, 5, with the magazine
        // and rounds kept.
        assertEquals(new RifleState(5, 8, 5), RifleItems.state(rifle));
        // The removed parts come back into slots 1 and 2, in the order they were removed.
        assertTrue(player.getInventory().getItem(1).is(RifleItems.SCOPE.get()));
        assertTrue(player.getInventory().getItem(2).is(RifleItems.STOCK.get()));
    }

    @Test
    void aShotShattersGlassAndIceAndStopsAtStone() {
        // One round loaded.
        hold(new RifleState(7, 4, 1));
        // Glass at z 3 and ice at z 4 at head height, stone at z 6, and the zombie behind them at
        // z 8.5.
        BlockPos glass = new BlockPos(0, 65, 3), ice = glass.south(), stone = glass.south(3);
        set(glass, Blocks.GLASS);
        set(ice, Blocks.ICE);
        set(stone, Blocks.STONE);
        Zombie behind = zombie(8.5);
        send(RifleRuntime.FIRE, 0);
        launcher.tick(RifleRuntime.FIRE_HIT_TICKS + 2);
        behind.discard();
        assertTrue(level.getBlockState(stone).is(Blocks.STONE));
        set(stone, Blocks.AIR);
        assertTrue(level.getBlockState(glass).isAir());
        assertTrue(level.getBlockState(ice).isAir());
        // The zombie's full health shows the stone stopped the bullet before it got there.
        assertEquals(20, behind.getHealth());
    }

    @Test
    void aShotEchoesWhereNoWindGetsIn() {
        hold(new RifleState(7, 4, 1));
        List<BlockPos> walls = new ArrayList<>();
        // A ring of 16 stone blocks at Chebyshev distance 2 around the player, at head height,
        // closes every side.
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) if (Math.max(Math.abs(x), Math.abs(z)) == 2) walls.add(new BlockPos(x, 65, z));
        walls.forEach(pos -> set(pos, Blocks.STONE));
        send(RifleRuntime.FIRE, 0);
        // Thirteen extra ticks leave room for the echoes to be sent.
        launcher.tick(RifleRuntime.FIRE_HIT_TICKS + 13);
        // The south wall still standing shows the shot did not break stone.
        assertTrue(level.getBlockState(new BlockPos(0, 65, 2)).is(Blocks.STONE));
        walls.forEach(pos -> set(pos, Blocks.AIR));
        assertEquals(3, sounds(NovemberSounds.RIFLE_SHOT), "the shot and two echoes");
    }

    @Test
    void theButtStrikesAMobInReach() {
        // Two rounds loaded; the zombie at z 1.3 is only 0.8 blocks away, within reach.
        ItemStack rifle = hold(new RifleState(7, 4, 2));
        Zombie zombie = zombie(1.3);
        send(RifleRuntime.FIRE, 0);
        launcher.tick(10);
        zombie.discard();
        // A butt roll of 14 or 10 leaves 6 or 10 health.
        assertTrue(zombie.getHealth() == 6 || zombie.getHealth() == 10, "butt damage 14 or 10, was " + (20 - zombie.getHealth()));
        assertEquals(1, sounds(NovemberSounds.RIFLE_BUTT));
        // A butt strike spends no round.
        assertEquals(2, RifleItems.state(rifle).rounds());
    }

    @Test
    void aimingSlowsTheWalk() {
        var speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        double walk = speed.getValue();
        hold(new RifleState(5, 4, 0)); // no stock: not ready, no aim
        send(RifleRuntime.AIM, 0);
        launcher.tick(1);
        assertEquals(walk, speed.getValue(), 1e-9);
        hold(new RifleState(7, 4, 0));
        send(RifleRuntime.AIM, 0);
        launcher.tick(1);
        // Aiming a ready rifle multiplies the walk speed by 0.85.
        assertEquals(walk * 0.85, speed.getValue(), 1e-9);
        launcher.tick(40); // aim not re-sent
        // With the aim not sent again, the slowdown lapses within 40 ticks.
        assertEquals(walk, speed.getValue(), 1e-9);
        send(RifleRuntime.AIM, 0);
        launcher.tick(1);
        send(RifleRuntime.LOWER, 0);
        // LOWER took effect at once, with no tick in between.
        assertEquals(walk, speed.getValue(), 1e-9);
    }

    @Test
    void aRifleInTheOffHandMovesBackOut() {
        ItemStack rifle = RifleItems.assembled();
        // An assembled rifle is put straight into the off hand.
        player.setItemInHand(InteractionHand.OFF_HAND, rifle);
        launcher.tick(1);
        // With the main hand empty, the rifle moves there after one tick.
        assertTrue(player.getOffhandItem().isEmpty());
        assertTrue(player.getMainHandItem().is(RifleItems.RIFLE.get()));

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.EMERALD));
        player.setItemInHand(InteractionHand.OFF_HAND, rifle);
        launcher.tick(1);
        assertTrue(player.getOffhandItem().isEmpty());
        // With an emerald in the main hand, the rifle moves to the free inventory slot 1 instead.
        assertTrue(player.getInventory().getItem(1).is(RifleItems.RIFLE.get()));
    }

    /** What a chest of the table holds, rolled with the given random. */
    static List<ItemStack> roll(LootTable table, RandomSource random) {
        List<ItemStack> loot = new ArrayList<>();
        // Rolls the table once in a LootContext over this level with the given random.
        table.getRandomItemsRaw(new LootContext(level, random), loot::add);
        return loot;
    }

    /** A vanilla table, which the stand-in does not read: its random sequence is its id, as in the game. */
    static LootTable vanilla(String path) { return new LootTable(List.of(), Optional.of(Identifier.withDefaultNamespace(path))); }

    @Test
    void chestLootFollowsTheRules() {
        LootTable range = level.registryAccess().lookupOrThrow(Registries.LOOT_TABLE)
                .getValue(ResourceKey.create(Registries.LOOT_TABLE, dev.zenrivia.ZenriVia.id("chests/shooting_range")));
        for (long seed = 0; seed < 20; seed++) {
            // Each stack becomes its item path and count, for example "rifle_scope 1".
            List<String> loot = roll(range, RandomSource.create(seed)).stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath() + " " + s.getCount()).toList();
            // The table is expected to use a java.util.Random seeded with the first nextLong of a
            // RandomSource made from the same seed, so both rolls match.
            var plan = RifleLootRules.chest(true, new Random(RandomSource.create(seed).nextLong()));
            // Expected order: the mandatory pieces, then scope, large magazine, rifle and
            // cartridges, each only when the plan has it.
            List<String> expected = new ArrayList<>(plan.mandatory().stream().map(name -> name + " 1").toList());
            if (plan.scope()) expected.add("rifle_scope 1");
            if (plan.magazine()) expected.add("rifle_large_magazine 1");
            if (plan.rifle()) expected.add("hunting_rifle 1");
            if (plan.cartridges() > 0) expected.add("rifle_cartridge " + plan.cartridges());
            assertEquals(expected, loot);
        }
        int parts = 0;
        RandomSource random = RandomSource.create(7);
        for (int chest = 0; chest < 4000; chest++) {
            // A chest counts once when any of its stacks is a rifle part or the frame.
            if (roll(vanilla("chests/simple_dungeon"), random).stream().anyMatch(s -> RifleItems.part(s) != 0 || s.is(RifleItems.FRAME.get()))) parts++;
        }
        // 12% of 4000 chests is 480, with 80 allowed either way.
        assertEquals(0.12, parts / 4000.0, 0.02, "about 12% of other chests get a part");
        // An entity table gains nothing.
        assertTrue(roll(vanilla("entities/zombie"), RandomSource.create(1)).isEmpty());
        // The global switch is restored before the assert, so a failure cannot leave rifles off
        // for later tests.
        SeasonsConfig.INSTANCE.riflesEnabled = false;
        List<ItemStack> none = roll(range, RandomSource.create(1));
        SeasonsConfig.INSTANCE.riflesEnabled = true;
        assertTrue(none.isEmpty());
    }

    @Test
    void aWeaponsmithSellsCartridges() {
        Villager smith = EntityTypes.VILLAGER.create(level, EntitySpawnReason.COMMAND);
        smith.setVillagerData(smith.getVillagerData().withProfession(BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(VillagerProfession.WEAPONSMITH)));
        // The cartridge trade is taken to be the last offer.
        MerchantOffer cartridges = smith.getOffers().getLast();
        int count = cartridges.getResult().getCount();
        assertTrue(cartridges.getResult().is(RifleItems.CARTRIDGE.get()) && count >= 6 && count <= 45);
        // One emerald per six cartridges, rounded up, with a minimum of 2: 45 cartridges cost (45
        // + 5) / 6 = 8, while 6 would cost 1 and is raised to 2.
        assertEquals(new ItemCost(Items.EMERALD, Math.max(2, (count + 5) / 6)), cartridges.getItemCostA(), "an emerald for six");
    }

    @Test
    void aMansionGetsAShootingRangeOffAFlatWall() {
        // A fresh template manager holds only what this test puts into it.
        StructureTemplateManager manager = new StructureTemplateManager();
        // The flat wall's template as far as the range reads it: three planks of floor.
        manager.getOrCreate(Identifier.withDefaultNamespace("woodland_mansion/wall_flat")).palettes().add(new StructureTemplate.Palette(List.of(3, 4, 5).stream()
                .map(z -> new StructureTemplate.StructureBlockInfo(new BlockPos(0, 0, z), Blocks.OAK_PLANKS.defaultBlockState(), null)).toList()));
        // Two walls of the mansion's layout, the second three blocks west: its planks are the threshold of a range off the first.
        BlockPos origin = new BlockPos(0, 64, 0);
        List<WoodlandMansionPieces.WoodlandMansionPiece> pieces = new ArrayList<>();
        // Both walls are flat wall pieces with no rotation.
        for (BlockPos wall : List.of(origin, origin.west(3))) pieces.add(new WoodlandMansionPieces.WoodlandMansionPiece(manager, "wall_flat", wall, Rotation.NONE));
        WoodlandMansionPieces.generateMansion(manager, origin, Rotation.NONE, pieces, RandomSource.create(1));
        // Generation adds exactly one piece, the range.
        assertEquals(3, pieces.size());
        // The range uses the same template instance that the manager hands out for the mod's
        // shooting_range id.
        assertSame(manager.getOrCreate(dev.zenrivia.ZenriVia.id("shooting_range")), pieces.getLast().template());
        assertEquals(new BlockPos(9, 64, -10), pieces.getLast().templatePosition());
        assertEquals(Rotation.CLOCKWISE_90, pieces.getLast().placeSettings().getRotation());
    }
}
