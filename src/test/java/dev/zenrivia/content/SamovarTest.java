/*
 * Tests the samovar brewing block, its recipe matcher, the remedy drinks and the wild mint and
 * aloe that jungle decoration places, all against one Launcher server built in a temporary
 * directory. The static host and level are shared by every test in the class, so blocks, effects,
 * inventory and menu state left by one test stay in place for the others. The brewing test drives
 * the open SamovarMenu only through quickMoveStack, direct slot sets and server ticks. It checks
 * that a brew needs heat, takes 100 ticks, leaves a glass bottle where the water was, and that tea
 * in the inventory later turns into cooled tea.
 */
package dev.zenrivia.content;

import static org.junit.jupiter.api.Assertions.*;

import dev.zenrivia.network.SeasonNetwork;

import host.Launcher;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SamovarTest {
    /**
     * JUnit fills this static directory once for the class, and the Launcher keeps its world files
     * there.
     */
    @TempDir
    static Path dir;
    static Launcher host;
    static ServerLevel level;

    /**
     * Runs once before any test, so every test shares this server, its player and its overworld.
     */
    @BeforeAll
    static void start() {
        host = new Launcher(dir);
        level = host.server.overworld();
    }

    private static ItemStack potion(Holder<Potion> potion) {
        ItemStack stack = new ItemStack(Items.POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    @Test
    void aCupOfWaterAndDryGrassBrewTeaOverCoalAndTheTeaCools() {
        // Block positions in this test are kept near the origin, where host.player stands.
        BlockPos pos = new BlockPos(2, 64, 2);
        level.setBlock(pos, NovemberContent.SAMOVAR.get().defaultBlockState(), Block.UPDATE_ALL);
        // Using the block with no item and a hit on its top face opens the samovar menu, so the
        // cast on the next line expects the player's open container to be a SamovarMenu.
        level.getBlockState(pos).useWithoutItem(level, host.player, new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false));
        SamovarMenu menu = (SamovarMenu) host.player.containerMenu;
        // Hotbar index i becomes menu slot 32 + i, so the coal placed at index 3 is menu slot 35,
        // which is shift-clicked later on its own.
        ItemStack[] hotbar = {new ItemStack(NovemberContent.DRY_GRASS.get()), potion(Potions.WATER), new ItemStack(NovemberContent.CUP.get()), new ItemStack(Items.COAL)};
        for (int i = 0; i < hotbar.length; i++) host.player.getInventory().setItem(i, hotbar[i]);
        // Shift-clicks from the hotbar (menu slots 32 on) go where the slots say: herb 0, water 1, vessel 2, fuel 4.
        for (int i = 0; i < 3; i++) menu.quickMoveStack(host.player, 32 + i);
        assertTrue(menu.getSlot(0).getItem().is(NovemberContent.DRY_GRASS.get()) && SamovarRecipes.water(menu.getSlot(1).getItem())
                && menu.getSlot(2).getItem().is(NovemberContent.CUP.get()));
        // With herb, water and cup in place but no fuel, 120 ticks leave the result slot empty and
        // progress at 0.
        host.tick(120);
        assertTrue(menu.getSlot(3).getItem().isEmpty() && menu.progress() == 0, "no heat, no brew");
        menu.quickMoveStack(host.player, 35);
        assertTrue(menu.getSlot(4).getItem().is(Items.COAL));
        // Within 99 ticks of the coal arriving the block is lit but no tea exists yet; one more
        // tick brings the tea, so a brew takes exactly 100 ticks.
        host.tick(99);
        assertTrue(level.getBlockState(pos).getValue(BlockStateProperties.LIT) && menu.getSlot(3).getItem().isEmpty());
        host.tick(1);
        assertTrue(menu.getSlot(3).getItem().is(NovemberContent.TEA.get()) && menu.getSlot(1).getItem().is(Items.GLASS_BOTTLE));
        // Shift-clicking result slot 3 moves the tea out of the menu, and the check below expects
        // it in inventory slot 8.
        menu.quickMoveStack(host.player, 3);
        assertTrue(host.player.getInventory().getItem(8).is(NovemberContent.TEA.get()), "to the end of the hotbar");
        // The cooling is reached by moving the game clock 12,000 ticks on and then running only 20
        // ticks, not by ticking all 12,000.
        level.setGameTime(level.getGameTime() + 12_000);
        host.tick(20);
        assertTrue(host.player.getInventory().getItem(8).is(NovemberContent.COOLED_TEA.get()));
        // The coal burns out; then a redstone block beside the samovar heats the next brew without fuel.
        host.tick(1500);
        menu.getSlot(0).set(new ItemStack(NovemberContent.DRY_GRASS.get()));
        menu.getSlot(1).set(potion(Potions.WATER));
        menu.getSlot(2).set(new ItemStack(NovemberContent.CUP.get()));
        // One tick lets the samovar see the refilled slots while its fuel is spent; it stays
        // unlit.
        host.tick(1);
        assertFalse(level.getBlockState(pos).getValue(BlockStateProperties.LIT));
        // The redstone block sits directly east of the samovar; 100 ticks later the tea is made
        // and the fuel slot is still empty.
        level.setBlock(pos.east(), Blocks.REDSTONE_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        host.tick(100);
        assertTrue(menu.getSlot(3).getItem().is(NovemberContent.TEA.get()) && menu.getSlot(4).getItem().isEmpty());
    }

    @Test
    void samovarRecipesMatchHerbWaterAndVessel() {
        ItemStack water = potion(Potions.WATER), cup = new ItemStack(NovemberContent.CUP.get()), bowl = new ItemStack(Items.BOWL);
        ItemStack dry = new ItemStack(NovemberContent.DRY_GRASS.get());
        // The vanilla short dry grass also counts as the herb for tea.
        assertTrue(SamovarRecipes.result(new ItemStack(Items.SHORT_DRY_GRASS), water, cup).is(NovemberContent.TEA.get()));
        assertTrue(SamovarRecipes.result(dry, water, bowl).isEmpty(), "tea needs a cup");
        assertTrue(SamovarRecipes.result(dry, potion(Potions.POISON), cup).isEmpty(), "and water");
        assertTrue(SamovarRecipes.result(new ItemStack(Items.TALL_GRASS), water, bowl).is(NovemberContent.HERBAL.get()));
        assertTrue(SamovarRecipes.result(new ItemStack(NovemberContent.MINT.get()), water, bowl).is(NovemberContent.MINT_DECOCTION.get()));
        // The strong poison potion is taken in the herb slot, and the water slot may be empty for
        // the antiseptic bowl.
        assertTrue(SamovarRecipes.result(potion(Potions.STRONG_POISON), ItemStack.EMPTY, bowl).is(NovemberContent.ANTISEPTIC_BOWL.get()));
    }

    /**
     * Calls finishUsingItem directly, skipping the drinking time, and returns what is left in
     * hand, such as the bowl or the cup.
     */
    private static ItemStack drink(RemedyItem item) {
        return item.finishUsingItem(new ItemStack(item), level, host.player);
    }

    @Test
    void mintDecoctionCuresItsMaskAndColdTeaLastsHalfAsLong() {
        for (String illness : new String[] {"insect_allergy", "mushroom_allergy", "cold"}) host.run("ill set " + illness);
        assertTrue(drink((RemedyItem) NovemberContent.MINT_DECOCTION.get()).is(Items.BOWL));
        // The reduce keeps only the last Health payload delivered, which reflects the illnesses
        // after drinking.
        var health = NetworkRegistry.deliveries().stream().filter(d -> d.payload() instanceof SeasonNetwork.Health).reduce((a, b) -> b).orElseThrow();
        // Of the three illnesses set above, the mint decoction clears both allergies and leaves
        // the cold.
        assertEquals(1, ((SeasonNetwork.Health) health.payload()).illnesses(), "only the cold is left");
        assertEquals(1, host.player.getEffect(MobEffects.SPEED).getAmplifier());
        assertEquals(200, host.player.getEffect(MobEffects.REGENERATION).getDuration());
        host.player.removeAllEffects();
        drink((RemedyItem) NovemberContent.HONEY_TEA.get());
        // Hot honey tea gives 400 ticks of speed, and the cooled one below gives 200, half of
        // that.
        assertEquals(400, host.player.getEffect(MobEffects.SPEED).getDuration());
        host.player.removeAllEffects();
        assertTrue(drink((RemedyItem) NovemberContent.COOLED_HONEY_TEA.get()).is(NovemberContent.CUP.get()));
        assertEquals(200, host.player.getEffect(MobEffects.SPEED).getDuration());
    }

    @Test
    void newJungleChunksGrowWildMintAndAloe() {
        // A jungle east of the spawn, each chunk decorated as the game decorates a new one.
        for (int x = 64; x < 192; x++) for (int z = 0; z < 128; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
        // Grass covers blocks x 64..191 and z 0..127, which are exactly chunks x 4..11 and z 0..7
        // decorated in the loop below. The default biome goes back to plains in the finally block,
        // even if decoration throws.
        level.setDefaultBiome(Biomes.JUNGLE);
        try {
            for (int x = 4; x < 12; x++) for (int z = 0; z < 8; z++) new ChunkGenerator().applyBiomeDecoration(level, level.getChunk(x, z), new StructureManager(level));
        } finally {
            level.setDefaultBiome(Biomes.PLAINS);
        }
        Set<Block> grown = new HashSet<>();
        // Collects every distinct block type in the level; the test passes if both plants appear
        // anywhere, with no check on where.
        level.forEachBlock((pos, state) -> grown.add(state.getBlock()));
        assertTrue(grown.containsAll(List.of(NovemberContent.MINT_PLANT.get(), SeasonContent.ALOE_PLANT.get())));
    }
}
