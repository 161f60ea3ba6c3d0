/*
 * Tests the dye content: the sewing table menu and its static result rule, two crafting recipes
 * read from the data pack's JSON, dyeing a tamed wolf's collar, and block placement for
 * shade-coloured shulker boxes and banners. One Launcher server per class, in a temporary
 * directory, backs every test. The shade items are looked up by name in SeasonContent.ITEMS, and
 * vanilla dyes come from Items.DYE by colour. The wolf test reads the network payloads recorded by
 * NetworkRegistry.deliveries() to check what each player was sent, both at the moment of dyeing
 * and when a player joins later.
 */
package dev.zenrivia.content;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.zenrivia.item.ModItems;
import dev.zenrivia.network.SeasonNetwork;

import host.Launcher;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SewingTest {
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
     * Shade items are reached only through their registry names, such as "raspberry_dye".
     */
    private static ItemStack stack(String name) {
        return new ItemStack(SeasonContent.ITEMS.get(name).get());
    }

    /**
     * Picks the vanilla dye item of the given colour.
     */
    private static ItemStack dye(DyeColor color) {
        return new ItemStack(Items.DYE.pick(color));
    }

    @Test
    void theSewingTableRecoloursAHatAndMixesDyes() {
        BlockPos pos = new BlockPos(-3, 64, 2);
        level.setBlock(pos, SeasonContent.SEWING_TABLE.get().defaultBlockState(), Block.UPDATE_ALL);
        // The seamstress's job-site predicate must accept the POI type of the sewing table's
        // state; orElseThrow fails the test if the block has no POI type.
        assertTrue(SeasonContent.SEAMSTRESS.get().heldJobSite().test(PoiTypes.forState(level.getBlockState(pos)).orElseThrow()), "the seamstress's workstation");
        level.getBlockState(pos).useWithoutItem(level, host.player, new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false));
        SewingMenu menu = (SewingMenu) host.player.containerMenu;
        // Placing a hat in slot 0 and a dye in slot 1 fills result slot 2 at once, with no server
        // tick in between.
        menu.getSlot(0).set(new ItemStack(ModItems.WINTER_HAT.get()));
        menu.getSlot(1).set(stack("raspberry_dye"));
        assertTrue(menu.getSlot(2).getItem().is(stack("raspberry_winter_hat").getItem()));
        // Taking the result by shift-click uses up both inputs and empties all three slots; the
        // hat lands in inventory slot 8.
        menu.quickMoveStack(host.player, 2);
        assertTrue(menu.getSlot(0).getItem().isEmpty() && menu.getSlot(1).getItem().isEmpty() && menu.getSlot(2).getItem().isEmpty());
        assertTrue(host.player.getInventory().getItem(8).is(stack("raspberry_winter_hat").getItem()));
        menu.getSlot(0).set(dye(DyeColor.RED));
        menu.getSlot(1).set(dye(DyeColor.PINK));
        // A red and a pink dye give two raspberry dyes; ItemStack.matches compares the item, the
        // count and the components.
        assertTrue(ItemStack.matches(stack("raspberry_dye").copyWithCount(2), menu.getSlot(2).getItem()));
        menu.getSlot(1).set(dye(DyeColor.BLUE));
        assertTrue(menu.getSlot(2).getItem().isEmpty(), "red and blue do not mix");
    }

    @Test
    void sewingResultRules() {
        ItemStack coat = new ItemStack(ModItems.WINTER_COAT.get());
        // The damage value of 7 must carry over to the recoloured coat.
        coat.setDamageValue(7);
        ItemStack red = SewingMenu.result(coat, dye(DyeColor.RED));
        assertTrue(red.is(stack("red_winter_coat").getItem()) && red.getDamageValue() == 7, "the coat keeps its wear");
        // A vanilla blue dye on a raspberry hat gives the plain winter hat.
        assertTrue(SewingMenu.result(stack("raspberry_winter_hat"), dye(DyeColor.BLUE)).is(ModItems.WINTER_HAT.get()));
        // Two shade dyes mix into a third shade dye, named by joining the two shade names.
        assertTrue(SewingMenu.result(stack("raspberry_dye"), stack("gray_brown_dye")).is(stack("gray_brown_raspberry_dye").getItem()));
        assertTrue(SewingMenu.result(new ItemStack(ModItems.WINTER_BOOTS.get()), stack("raspberry_dye")).isEmpty(), "only hats and coats");
    }

    /** The recipe the data pack names, read through the serializer its type names. */
    private static CustomRecipe recipe(String file) throws Exception {
        // Reads the recipe JSON from the classpath under /data/the_seasons/recipe/. The "type"
        // string picks the serializer whose codec decodes the whole object, and the result is cast
        // to CustomRecipe.
        try (var in = new InputStreamReader(SewingTest.class.getResourceAsStream("/data/the_seasons/recipe/" + file + ".json"), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
            return (CustomRecipe) BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.get("type").getAsString())).codec().read(json);
        }
    }

    @Test
    void winterDyeAndShadeShulkerRecipes() throws Exception {
        CustomRecipe winterDye = recipe("winter_dye"), shulker = recipe("shulker_dye");
        // The 3x3 grid holds eight gray-brown dyes around the hat in the centre (index 4).
        // Clearing index 8 below leaves seven dyes, and the recipe no longer matches.
        List<ItemStack> grid = new ArrayList<>(Collections.nCopies(9, stack("gray_brown_dye")));
        grid.set(4, new ItemStack(ModItems.WINTER_HAT.get()));
        assertTrue(winterDye.matches(CraftingInput.of(3, 3, grid), level));
        assertTrue(winterDye.assemble(CraftingInput.of(3, 3, grid)).is(stack("gray_brown_winter_hat").getItem()));
        grid.set(8, ItemStack.EMPTY);
        assertFalse(winterDye.matches(CraftingInput.of(3, 3, grid), level), "seven dyes");
        ItemStack box = stack("raspberry_shulker_box");
        // Five apples go into the box, and the dyed box must carry an equal CONTAINER component.
        ItemContainerContents contents = ItemContainerContents.fromItems(List.of(new ItemStack(Items.APPLE, 5)));
        box.set(DataComponents.CONTAINER, contents);
        ItemStack dyed = shulker.assemble(CraftingInput.of(2, 1, List.of(box, stack("gray_brown_dye"))));
        assertTrue(dyed.is(stack("gray_brown_shulker_box").getItem()));
        assertEquals(contents, dyed.get(DataComponents.CONTAINER));
    }

    /** Whether the player was sent the wolf's collar in raspberry. */
    private static boolean sentRaspberryCollar(ServerPlayer player, Wolf wolf) {
        // Builds the expected payload from the wolf's entity id and the raspberry colour, and
        // relies on its equals to match what was delivered.
        SeasonNetwork.Collar collar = new SeasonNetwork.Collar(wolf.getId(), SeasonPalette.RASPBERRY.rgb);
        // Searches every delivery recorded so far and compares players by identity.
        return NetworkRegistry.deliveries().stream().anyMatch(d -> d.player() == player && d.payload().equals(collar));
    }

    @Test
    void aShadeDyeColoursATamedWolfsCollar() {
        Wolf wolf = EntityTypes.WOLF.create(level, EntitySpawnReason.COMMAND);
        level.addFreshEntity(wolf);
        ItemStack dye = stack("raspberry_dye");
        host.player.setItemInHand(InteractionHand.MAIN_HAND, dye);
        // An untamed wolf ignores the dye and the interaction returns PASS.
        assertEquals(InteractionResult.PASS, host.player.interactOn(wolf, InteractionHand.MAIN_HAND), "not tamed");
        wolf.tame(host.player);
        assertEquals(InteractionResult.SUCCESS, host.player.interactOn(wolf, InteractionHand.MAIN_HAND));
        // The dye variable is the same stack that was put in hand, so isEmpty shows the dye was
        // used up.
        assertTrue(((ColoredAnimal) wolf).zenriVia$collar() == SeasonPalette.RASPBERRY.rgb && dye.isEmpty());
        assertTrue(sentRaspberryCollar(host.player, wolf));
        // A player who joins later is sent the collar as the wolf comes into sight.
        ServerPlayer other = new ServerPlayer(host.server, level, "Other");
        // Placing the new player and then removing it is enough for the collar payload to appear
        // among the deliveries to that player.
        host.server.getPlayerList().placeNewPlayer(other);
        host.server.getPlayerList().remove(other);
        assertTrue(sentRaspberryCollar(other, wolf));
        // The collar is saved with the wolf; a dye of the wolf's own red takes it off again.
        TagValueOutput saved = TagValueOutput.createWithoutContext();
        wolf.saveWithoutId(saved);
        Wolf loaded = EntityTypes.WOLF.create(level, EntitySpawnReason.LOAD);
        loaded.load(saved.toInput());
        assertEquals(SeasonPalette.RASPBERRY.rgb, ((ColoredAnimal) loaded).zenriVia$collar());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, dye(DyeColor.RED));
        assertEquals(InteractionResult.SUCCESS, host.player.interactOn(wolf, InteractionHand.MAIN_HAND));
        // After the vanilla red dye, the collar reads -1 and the red dye has been used up.
        assertTrue(((ColoredAnimal) wolf).zenriVia$collar() == -1 && host.player.getMainHandItem().isEmpty());
        wolf.discard();
    }

    @Test
    void shadeShulkerBoxesAndBannersGetTheirBlockEntities() {
        // Both blocks are placed at the same position and cleared to air before the next one is
        // placed.
        for (String name : List.of("raspberry_shulker_box", "raspberry_banner")) {
            BlockPos pos = new BlockPos(3, 64, 3);
            level.setBlock(pos, ((BlockItem) stack(name).getItem()).getBlock().defaultBlockState(), Block.UPDATE_ALL);
            assertNotNull(level.getBlockEntity(pos), name);
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }
}
