/*
 * Tests the mod's client rendering and effects on a ClientLevel built by hand: tints, leaf and
 * plant model variants, fog, weather particles and sound, footprints, HUD layers, entity and
 * beacon renderers, the rifle model, the yeti animation controller and leaf colour bands. start()
 * posts the mod-bus registration events and keeps what they register in static fields, which the
 * tests then query. Date changes run the server's command and then one client tick. Tests share
 * the level and the player, so several of them restore the blocks, position, biome or weather they
 * change.
 */
package dev.zenrivia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.zenrivia.calendar.Month;
import dev.zenrivia.calendar.SeasonSnapshot;
import dev.zenrivia.content.RifleItems;
import dev.zenrivia.content.RifleState;
import dev.zenrivia.content.SeasonContent;
import dev.zenrivia.entity.NovemberEntities;
import dev.zenrivia.gameplay.FootprintRules;
import dev.zenrivia.gameplay.RifleGeometry;
import dev.zenrivia.gameplay.YetiAnimations;
import dev.zenrivia.network.SeasonNetwork;

import host.Launcher;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import javax.imageio.ImageIO;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FirstPersonHandsAndItemsRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.client.renderer.blockentity.state.BeaconRenderState;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.client.renderer.entity.layers.VillagerProfessionLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.entity.state.VillagerDataHolderRenderState;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.item.properties.numeric.CompassAngleState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.npc.villager.VillagerType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.model.standalone.StandaloneModelKey;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The launcher's client mode loads the mod with its client side; the client's level, models and ticks are played here by hand. */
class SeasonalClientTest {
    /**
     * Root of the launcher's game directory, shared by all tests in the class.
     */
    @TempDir
    static Path dir;
    static Launcher host;
    static Minecraft mc;
    /**
     * The client level the tests draw in, installed as mc.level in start(); every block the tests
     * place goes here.
     */
    static final ClientLevel level = new ClientLevel(Level.OVERWORLD);
    /**
     * These event objects are kept so tests can read what the mod registered: getTints() in tint()
     * and getLayers() in the HUD test.
     */
    static final RegisterColorHandlersEvent.Block colors = new RegisterColorHandlersEvent.Block();
    static final RegisterGuiLayersEvent layers = new RegisterGuiLayersEvent();
    /**
     * Oak leaves at distance 1; the same state is the key into baked and the leaf placed by
     * tree().
     */
    static final BlockState OAK = leaf(Blocks.OAK_LEAVES, 1),
            GRASS = Blocks.GRASS_BLOCK.defaultBlockState(), SHORT_GRASS = Blocks.SHORT_GRASS.defaultBlockState();
    /** Plain baked models, which the mod's model wrappers wrap. */
    static final Map<BlockState, BlockStateModel> baked = new HashMap<>();

    @BeforeAll
    @SuppressWarnings("unchecked")
    static void start() {
        host = new Launcher(dir, true);
        mc = host.client;
        // The player must be in this level and at a position before any tick, because footprints
        // and the HUD read it.
        mc.level = level;
        mc.player = new LocalPlayer(level, "Dev");
        level.addFreshEntity(mc.player);
        host.modBus.post(colors);
        host.modBus.post(layers);
        host.modBus.post(new ModelEvent.RegisterStandalone());
        // Each standalone model the mod asked for is stood in for by a stub named after its model
        // id, so a chosen variant shows up by name in drawn().
        ModelEvent.RegisterStandalone.MODELS.forEach((key, model) ->
                mc.getModelManager().putStandaloneModel((StandaloneModelKey<BlockStateModel>) key, named(model.model().toString())));
        // The plain models must be in the map before ModifyBakingResult is posted, so the mod's
        // handler can act on them; drawn() reads the map afterwards.
        for (BlockState state : List.of(OAK, GRASS, SHORT_GRASS)) baked.put(state, named("plain"));
        host.modBus.post(new ModelEvent.ModifyBakingResult(new ModelBakery.BakingResult(baked)));
        // A 33 × 33 grass floor at y 63, from -16 to 16 on both axes, puts grass under every
        // ground position the tests use.
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++) level.setBlock(new BlockPos(x, 63, z), GRASS, 3);
        mc.player.setPos(0.5, 64, 0.5);
    }

    /** Each test starts as the player comes into the world: a client tick without one stops the weather's sound loops and fades. */
    @BeforeEach
    void enterTheWorld() {
        mc.level = null;
        tick(1);
        // The level must be put back after the empty tick, or every later client tick would run
        // without one.
        mc.level = level;
    }

    private static BlockStateModel named(String name) {
        // Only toString is overridden; the stub's name is what the drawn() strings report.
        return new BlockStateModel() {
            @Override public String toString() { return name; }
        };
    }

    private static void date(String day) {
        host.run("seasons set " + day);
        // One client tick follows the server command before any assertions read the date.
        tick(1);
    }

    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Game time goes up by one before each client tick event, so handlers reading
            // getGameTime see time pass; the sound manager is ticked too, so loop volumes update.
            level.setGameTime(level.getGameTime() + 1);
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            mc.getSoundManager().tick();
        }
    }

    /** The plain model and each variant chosen ("none" if not) for the state at pos. */
    private static String drawn(BlockState state, BlockPos pos) {
        // The wrapped model's geometry key prints as a list such as "[plain, none]": the plain
        // model, then the chosen variant or none.
        return baked.get(state).createGeometryKey(level, pos, state, RandomSource.create()).toString();
    }

    private static BlockState leaf(Block block, int distance) {
        // The leaf distance lets tests place leaves near and far from a log.
        return block.defaultBlockState().setValue(LeavesBlock.DISTANCE, distance);
    }

    /** A trunk of five logs from y 64 with one leaf beside its top; returns that leaf. */
    private static BlockPos tree(int x, int z, BlockState leaf) {
        // Logs fill y 64 to 68 at (x, z); the leaf goes one block east at y 68.
        for (int y = 64; y < 69; y++) level.setBlock(new BlockPos(x, y, z), Blocks.OAK_LOG.defaultBlockState(), 3);
        level.setBlock(new BlockPos(x + 1, 68, z), leaf, 3);
        return new BlockPos(x + 1, 68, z);
    }

    private static int tint(Block block, BlockPos pos) {
        // Reads the first tint source registered for the block, in this level at pos.
        return colors.getTints().get(block).get(0).colorInWorld(level.getBlockState(pos), level, pos);
    }

    @Test
    void leafAndGrassTintsAndWhatFallsFollowTheSeason() {
        // Jungle leaves have no seasonal textures (oak's change by model, below), so their tint
        // carries the season, one colour for all leaves of a tree.
        BlockPos near = tree(5, -8, leaf(Blocks.JUNGLE_LEAVES, 1)), far = near.east(), ground = new BlockPos(0, 63, 0);
        level.setBlock(far, leaf(Blocks.JUNGLE_LEAVES, 2), 3);
        date("june 3");
        int june = tint(Blocks.JUNGLE_LEAVES, near);
        // June grass must not already carry the frosted colour that January asserts.
        assertNotEquals(0xFFDDE8E5, tint(Blocks.GRASS_BLOCK, ground));
        assertEquals(Biome.Precipitation.RAIN, level.getPrecipitationAt(ground.above()));
        date("october 3");
        assertNotEquals(june, tint(Blocks.JUNGLE_LEAVES, near));
        // Leaves of one tree share a colour whatever their distance from the log.
        assertEquals(tint(Blocks.JUNGLE_LEAVES, near), tint(Blocks.JUNGLE_LEAVES, far));
        date("january 3");
        assertEquals(0xFFF4F7F7, tint(Blocks.JUNGLE_LEAVES, near));
        assertEquals(0xFFDDE8E5, tint(Blocks.GRASS_BLOCK, ground));
        // In January the same plains ground changes from rain to snow.
        assertEquals(Biome.Precipitation.SNOW, level.getPrecipitationAt(ground.above()));
    }

    @Test
    void leafAndPlantModelsAndFallingLeavesFollowTheSeason() {
        BlockPos oak = tree(-8, -8, OAK), grass = new BlockPos(-2, 63, -2), plant = grass.above();
        level.setBlock(plant, SHORT_GRASS, 3);
        date("june 3");
        // In June the wrapper picks no variant, so only the plain model is drawn.
        assertEquals("[plain, none]", drawn(OAK, oak));
        // In June the vanilla leaf particle still falls from the leaf.
        assertEquals(1, vanillaLeavesFalling(oak));
        assertTrue(!drawn(SHORT_GRASS, plant).contains("the_seasons"));
        date("october 6");
        // The autumn variant is one of three colours, picked per tree.
        assertTrue(drawn(OAK, oak).matches("\\[plain, the_seasons:block/oak_leaves_autumn_(yellow|orange|red)]"), drawn(OAK, oak));
        // A tree in its autumn colours lets no vanilla leaf fall: its own fall with the season's tick.
        assertEquals(0, vanillaLeavesFalling(oak));
        // Grass blocks switch to a model from the autumn_ family.
        assertTrue(drawn(GRASS, grass).contains("the_seasons:block/autumn_"), drawn(GRASS, grass));
        date("january 3");
        assertEquals("[plain, the_seasons:block/oak_leaves_winter]", drawn(OAK, oak));
        // In winter short grass gets the frost overlay.
        assertTrue(drawn(SHORT_GRASS, plant).contains("the_seasons:block/frost_overlay"), drawn(SHORT_GRASS, plant));
    }

    /** The vanilla leaf particles the leaf at pos lets fall on one display tick of the block. */
    private static long vanillaLeavesFalling(BlockPos pos) {
        // The request list is cleared first, so the count covers only this one display tick.
        mc.particleEngine.requested.clear();
        level.getBlockState(pos).getBlock().animateTick(level.getBlockState(pos), level, pos, RandomSource.create());
        // Only tinted leaf particles count; other particles the block asks for are ignored.
        return mc.particleEngine.requested.stream().filter(p -> p == ParticleTypes.TINTED_LEAVES).count();
    }

    @Test
    void aSandstormClosesTheFogInAndTintsItSand() {
        // Both the client level and the server overworld are set to desert so the two sides agree;
        // the finally block puts both back to plains even if an assertion fails.
        level.setDefaultBiome(Biomes.DESERT);
        host.server.overworld().setDefaultBiome(Biomes.DESERT);
        host.run("seasons set july 1"); // out of winter, so the day's weather can't be a blizzard, which would rain on
        // The server rolls a new date's weather on its first second; then its rain sets in over its ticks, and reaches the client.
        host.tick(20);
        try {
            host.run("weather sandstorm 60");
            host.tick(40);
            // Asked for a render distance of 192, the sandstorm pulls the fog to 64–128, one third
            // and two thirds of 192, for both the render and the environmental ranges.
            FogData fog = new FogRenderer().setupFog(192);
            assertEquals(List.of(64F, 128F, 64F, 128F), List.of(fog.renderDistanceStart, fog.renderDistanceEnd, fog.environmentalStart, fog.environmentalEnd));
            assertEquals(new Vector4f(0.68F, 0.55F, 0.34F, 1), fog.color);
            // The fog clears once the rain has passed.
            host.run("weather sandstorm stop");
            host.tick(100);
            // After the storm stops and 100 ticks pass, the fog reaches the full 192 again.
            assertEquals(192F, new FogRenderer().setupFog(192).renderDistanceEnd);
        } finally {
            level.setDefaultBiome(Biomes.PLAINS);
            host.server.overworld().setDefaultBiome(Biomes.PLAINS);
        }
    }

    @Test
    void aBlizzardBringsSnowflakesAndTheSnowstormSound() {
        date("january 3");
        // Cleared so only the flakes from this storm are counted.
        mc.particleEngine.requested.clear();
        host.run("weather snowstorm 60");
        tick(40);
        // More than 40 flakes over 40 ticks means more than one a tick on average.
        assertTrue(mc.particleEngine.requested.stream().filter(p -> p == ParticleTypes.SNOWFLAKE).count() > 40);
        Map<String, Float> volumes = new HashMap<>();
        for (var sound : mc.getSoundManager().playing())
            volumes.merge(((AbstractTickableSoundInstance) sound).getSound().location().getPath(), sound.getVolume(), Float::sum);
        assertTrue(volumes.get("weather.snowstorm") > 0.05F, volumes.toString());
        // During a blizzard both wind loops are silent; the snowstorm sound plays instead.
        assertEquals(0, volumes.get("weather.wind") + volumes.get("weather.wind_strong"));
        // The storm is stopped so later tests start in calm weather.
        host.run("weather snowstorm stop");
    }

    @Test
    void footprintsFollowAPlayerWalkingOnSnow() {
        // Single snow layers cover x 8–14, z 8–10 at y 64, under the walk along z 9.5.
        for (int x = 8; x <= 14; x++) for (int z = 8; z <= 10; z++) level.setBlock(new BlockPos(x, 64, z), Blocks.SNOW.defaultBlockState(), 3);
        mc.particleEngine.particles.clear();
        mc.player.setOnGround(true);
        // Ten half-block steps on snow (the first place only marks the start), two on bare grass.
        for (double x : new double[] {9.5, 10, 10.5, 11, 11.5, 12, 12.5, 13, 13.5, 14, 14.5, 16, 17.5}) {
            // On snow the feet stand at 64.125, the top of one layer an eighth of a block high;
            // past x 15 they stand on grass at 64.
            mc.player.setPos(x, x < 15 ? 64.125 : 64, 9.5);
            tick(1);
        }
        // Ten snow steps times two prints each; 2 is the leg count FootprintRules gives a player
        // in the next test.
        assertEquals(2 * 10, mc.particleEngine.particles.stream().filter(p -> p instanceof FootprintParticle).count());
        // The player goes back to the spawn point used by the other tests.
        mc.player.setPos(0.5, 64, 0.5);
    }

    @Test
    void footprintPlacementRules() {
        // Names with or without a namespace are both accepted; "bat" gets no legs and so leaves no
        // prints.
        assertEquals(List.of(8, 4, 0, 2), List.of("minecraft:cave_spider", "the_seasons:winter_bear", "bat", "player").stream().map(FootprintRules::legs).toList());
        // The three columns sit side by side: three snow layers, a full snow block, and a snow
        // block with stone on top.
        BlockPos layers = new BlockPos(-12, 64, 12), block = layers.east(), buried = block.east();
        level.setBlock(layers, Blocks.SNOW.defaultBlockState().setValue(SnowLayerBlock.LAYERS, 3), 3);
        level.setBlock(block, Blocks.SNOW_BLOCK.defaultBlockState(), 3);
        level.setBlock(buried, Blocks.SNOW_BLOCK.defaultBlockState(), 3);
        level.setBlock(buried.above(), Blocks.STONE.defaultBlockState(), 3);
        // Three layers top out at 64.375, and the print sits 0.003 above that at 64.378; a full
        // block's print sits at 65.003.
        assertEquals(64.378, SnowTraces.snowSurfaceY(level, -11.5, 64.375, 12.5), 1e-9);
        assertEquals(65.003, SnowTraces.snowSurfaceY(level, -10.5, 65, 12.5), 1e-9);
        // Snow under a block, or too far below the feet, takes no print.
        assertTrue(Double.isNaN(SnowTraces.snowSurfaceY(level, -9.5, 65, 12.5)));
        // Feet at 65.5 are half a block above the snow block's top at 65, too far for a print.
        assertTrue(Double.isNaN(SnowTraces.snowSurfaceY(level, -10.5, 65.5, 12.5)));
    }

    @Test
    void theHudTintsTheSeasonAndReadsTheWindOffACompass() {
        List<String> drawn = new ArrayList<>();
        // The overrides log each fill as hex and each text as its string, so the HUD's output can
        // be compared as a list.
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(427, 240) {
            @Override public void fill(int x0, int y0, int x1, int y1, int color) { drawn.add(Integer.toHexString(color)); }
            @Override public void text(Font font, Component text, int x, int y, int color, boolean shadow) { drawn.add(text.getString()); }
        };
        date("october 3");
        mc.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.COMPASS));
        // A wind of 2 from the south, with a compass in hand, is what brings up the wind line.
        host.run("weather wind 2 south");
        tick(1);
        layers.getLayers().values().forEach(layer -> layer.render(graphics, DeltaTracker.ONE));
        // Exactly one tint fill and one text are drawn; the fill's leading byte, 0x24, is its
        // alpha, so the tint is mostly see-through.
        assertEquals(List.of("24c3834d", "Wind: South"), drawn);
        // Its needle turns to the wind, from the way the player faces.
        mc.player.setYRot(90);
        // With the player turned to yaw 90, the needle reads 0.75 of a turn.
        assertEquals(0.75F, new CompassAngleState().get(mc.player.getMainHandItem(), level, 0, mc.player), 1e-6F);
        mc.player.setYRot(0);
        host.run("weather wind 0"); // calm again for the other tests, which listen for the wind
    }

    @Test
    void theEntityRenderersAreRegisteredAndDraw() {
        // Renderers are built from a fresh context; each of the mod's six entity types must have
        // one.
        var renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
        for (var type : List.of(NovemberEntities.YETI, NovemberEntities.WINTER_CREEPER, NovemberEntities.FROSTBITE, NovemberEntities.ICE_BALL,
                NovemberEntities.ICE_SHARD, NovemberEntities.WINTER_BEAR)) assertTrue(renderers.containsKey(type.get()));
        // The yeti's model and animations come from their placeholders: it stands idle. A winter
        // creeper wears its icicles over its body, a frostbite its outer layer.
        assertEquals(Map.of("yeti", "idle", "models", 1), draw(renderers, NovemberEntities.YETI.get()));
        assertEquals(Map.of("models", 1, "geometry", 1), draw(renderers, NovemberEntities.WINTER_CREEPER.get()));
        assertEquals(Map.of("models", 2), draw(renderers, NovemberEntities.FROSTBITE.get()));
    }

    @Test
    void snowIsDrawnOnAMobItCovers() throws IOException {
        // The zombie's texture, in white that snow settles on.
        BufferedImage skin = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) skin.setRGB(x, y, 0xFFFFFFFF);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(skin, "png", png);
        var resources = mc.resourceManager;
        mc.resourceManager = id -> id.getPath().equals("textures/entity/zombie/zombie.png")
                ? Optional.of(new Resource(() -> new ByteArrayInputStream(png.toByteArray()))) : resources.getResource(id);
        ZombieRenderer renderer = new ZombieRenderer(new EntityRendererProvider.Context());
        Zombie zombie = EntityTypes.ZOMBIE.create(level, EntitySpawnReason.COMMAND);
        level.addFreshEntity(zombie);
        List<String> drawn = new ArrayList<>();
        SubmitNodeCollector collector = new SubmitNodeCollector() {
            @Override
            public <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType type, int light, int overlay, int color, TextureAtlasSprite sprite, int outline) {
                drawn.add(type.texture().toString());
            }
        };
        // The first submit, before any snow message, must draw only the zombie's own texture.
        renderer.submit(renderer.createRenderState(zombie, 0), new PoseStack(), collector, null);
        // The server tells the client how much snow the zombie carries; it is drawn from then on.
        PacketDistributor.sendToPlayer(host.player, new SeasonNetwork.MobSnow(zombie.getId(), 40));
        tick(1);
        renderer.submit(renderer.createRenderState(zombie, 0), new PoseStack(), collector, null);
        assertEquals("minecraft:textures/entity/zombie/zombie.png", drawn.get(0));
        // With snow, a second texture from the mod's dynamic mob_snow path is drawn after the
        // skin.
        assertTrue(drawn.get(1).startsWith("the_seasons:dynamic/mob_snow/"), drawn.toString());
        // The resource manager and the zombie are restored and removed, so later tests see the
        // original textures and no extra entity.
        mc.resourceManager = resources;
        zombie.discard();
    }

    /** What one render submits. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Map<String, Object> draw(Map<EntityType<?>, EntityRenderer<?, ?>> renderers, EntityType<?> type) {
        Map<String, Object> submitted = new HashMap<>();
        EntityRenderer renderer = renderers.get(type);
        // A fresh entity of the type is created in the level, and its render state is taken at
        // partial tick 0.
        var state = renderer.createRenderState(type.create(level, EntitySpawnReason.COMMAND), 0);
        // The yeti's animation name is read from its state before submit, since the map only
        // records what the collector sees.
        if (state instanceof YetiRenderState yeti) submitted.put("yeti", yeti.animation);
        renderer.submit(state, new PoseStack(), collector(submitted), null);
        return submitted;
    }

    private static SubmitNodeCollector collector(Map<String, Object> submitted) {
        return new SubmitNodeCollector() {
            @Override
            public <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType type, int light, int overlay, int color, TextureAtlasSprite sprite, int outline) {
                // Each model submit adds one to "models", starting at 1, so the maps compared in
                // the test hold counts.
                submitted.merge("models", 1, (a, b) -> (int) a + 1);
            }

            @Override
            public void submitCustomGeometry(PoseStack pose, RenderType type, CustomGeometryRenderer renderer) {
                submitted.merge("geometry", 1, (a, b) -> (int) a + 1);
            }
        };
    }

    @Test
    void aSeamstressDressesForHerVillagersType() {
        // The layer's model has no parts; only the textures passed to submitModel are recorded.
        var layer = new VillagerProfessionLayer<VillagerState, EntityModel<VillagerState>>(() -> new EntityModel<>(new ModelPart(List.of(), Map.of())) { });
        Registry<VillagerType> types = BuiltInRegistries.byKey(Registries.VILLAGER_TYPE);
        List<String> drawn = new ArrayList<>();
        SubmitNodeCollector collector = new SubmitNodeCollector() {
            @Override
            public <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType type, int light, int overlay, int color, TextureAtlasSprite sprite, int outline) {
                drawn.add(type.texture().toString());
            }
        };
        // Three villagers: a taiga seamstress, a swamp seamstress and a swamp cleric; each submits
        // its type texture and then its profession texture, six in all.
        for (var villager : List.of(Map.entry(VillagerType.TAIGA, SeasonContent.SEAMSTRESS_KEY), Map.entry(VillagerType.SWAMP, SeasonContent.SEAMSTRESS_KEY),
                Map.entry(VillagerType.SWAMP, VillagerProfession.CLERIC))) {
            VillagerState state = new VillagerState();
            state.data = new VillagerData(types.getOrThrow(villager.getKey()), BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(villager.getValue()), 1);
            layer.submit(new PoseStack(), collector, 0, state, 0, 0);
        }
        // Swamp has no seamstress of its own: she dresses as in the plains. The type layer under her, and a cleric, are vanilla's.
        assertEquals(List.of("minecraft:textures/entity/villager/type/taiga.png", "the_seasons:textures/entity/villager/seamstress_taiga.png",
                "minecraft:textures/entity/villager/type/swamp.png", "the_seasons:textures/entity/villager/seamstress_plains.png",
                "minecraft:textures/entity/villager/type/swamp.png", "minecraft:textures/entity/villager/profession/cleric.png"), drawn);
    }

    /**
     * A minimal render state that only carries the VillagerData the profession layer reads.
     */
    static class VillagerState extends LivingEntityRenderState implements VillagerDataHolderRenderState {
        VillagerData data;
        @Override public VillagerData getVillagerData() { return data; }
    }

    @Test
    void aCoreBeaconsBeamIsIcyAndShadeGlassColoursAPlainOne() {
        BlockPos pos = new BlockPos(12, 64, -12);
        level.setBlock(pos, Blocks.BEACON.defaultBlockState(), 3);
        BeaconBlockEntity beacon = (BeaconBlockEntity) level.getBlockEntity(pos);
        // The core comes with the beacon's data from the server.
        beacon.loadCustomOnly(TagValueInput.create(Map.of("the_seasons_core", 1)));
        assertEquals("the_seasons:textures/entity/beacon/icy_beam.png", beam(beacon));
        beacon.loadCustomOnly(TagValueInput.create(Map.of("the_seasons_core", 0)));
        assertEquals("minecraft:textures/entity/beacon/beacon_beam.png", beam(beacon));
        // A mod pane four blocks above the beacon gives its colour to the plain beam.
        level.setBlock(pos.above(4), SeasonContent.BLOCKS.get("raspberry_stained_glass_pane").get().defaultBlockState(), 3);
        assertEquals("the_seasons:textures/entity/beacon/raspberry_beam.png", beam(beacon));
        // The pane and the beacon are removed so later tests find the spot empty.
        level.removeBlock(pos.above(4), false);
        level.removeBlock(pos, false);
    }

    /** The texture of the beam drawn over the beacon this frame. */
    private static String beam(BeaconBlockEntity beacon) {
        BeaconRenderer renderer = new BeaconRenderer();
        BeaconRenderState state = renderer.createRenderState();
        // The beam is extracted at partial tick 0 with the camera at the origin, then submitted;
        // the textures of its custom geometry are joined by spaces.
        BeaconRenderer.extract(beacon, state, 0, Vec3.ZERO);
        List<String> textures = new ArrayList<>();
        renderer.submit(state, new PoseStack(), new SubmitNodeCollector() {
            @Override public void submitCustomGeometry(PoseStack pose, RenderType type, CustomGeometryRenderer geometry) { textures.add(type.texture().toString()); }
        }, new CameraRenderState());
        return String.join(" ", textures);
    }

    @Test
    void theRifleIsBuiltFromItsScenesForEveryAction() {
        // The fire clip of the rifle's geometry lasts 1.
        assertEquals(1F, RifleGeometry.get("rifle").length("fire"));
        // Every action, with and without scope and large magazine, in the first-person hands and
        // as an item (which redraws each frame). The placeholder scenes hold no meshes to count.
        FirstPersonHandsAndItemsRenderer hands = new FirstPersonHandsAndItemsRenderer();
        SubmitNodeCollector collector = collector(new HashMap<>());
        // Nine actions, including -1, times two rifle states make 18 renders in the first-person
        // hands and 18 as a GUI item.
        for (int action : new int[] {-1, 0, 1, 2, 7, 10, 12, 14, 18})
            for (RifleState state : List.of(new RifleState(15, 8, 3), new RifleState(7, 4, 0))) {
                ItemStack rifle = new ItemStack(RifleItems.RIFLE.get());
                RifleItems.state(rifle, state);
                // The animation is stamped with the level's current game time.
                RifleItems.animation(rifle, action, level.getGameTime());
                mc.player.setItemSlot(EquipmentSlot.MAINHAND, rifle);
                hands.submit(new FirstPersonHandsAndItemsRenderState(), new PlayerRenderState(), 0, new PoseStack(), collector, 0);
                assertTrue(item(rifle, ItemDisplayContext.GUI, collector).isAnimated());
            }
        mc.player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        // Each loose part must draw on the ground without error; nothing is asserted about what it
        // submits.
        for (var part : List.of(RifleItems.STOCK, RifleItems.BARREL, RifleItems.SCOPE, RifleItems.MAGAZINE))
            item(new ItemStack(part.get()), ItemDisplayContext.GROUND, collector);
    }

    /** Draws the stack as the game draws an item: its model's layers resolved into a render state, then submitted. */
    private static ItemStackRenderState item(ItemStack stack, ItemDisplayContext context, SubmitNodeCollector collector) {
        ItemStackRenderState state = new ItemStackRenderState();
        // The layers are resolved with the client player as holder and seed 0, then submitted with
        // no overlay.
        new ItemModelResolver().appendItemLayers(state, stack, context, level, mc.player, 0);
        state.submit(new PoseStack(), collector, 0, OverlayTexture.NO_OVERLAY, 0);
        return state;
    }

    @Test
    void yetiAnimationTransitions() {
        // Each clip turns the arm to its own angle; burrow turns it from 0 to 60 over two seconds.
        List<String> names = List.of("idle", "walk", "run", "roar", "emerge", "death", "hurt");
        // Burrow is two seconds long and does not loop, turning the arm from 0 to 60.
        String clips = "'animation.yeti.burrow': {animation_length: 2, loop: false, bones: {arm: {rotation: {0: [0, 0, 0], 2: [60, 0, 0]}}}}";
        for (String name : names)
            clips += ", 'animation.yeti.%s': {animation_length: 1, loop: true, bones: {arm: {rotation: {0: [%d, 0, 0]}}}}".formatted(name, names.indexOf(name) * 10);
        var animations = new YetiAnimations(JsonParser.parseString("{animations: {" + clips + "}}").getAsJsonObject());
        // Two fresh controllers that differ only in their fifth argument, 0.35 against 0.8, pick
        // walk and run.
        assertEquals("walk run", animations.new Controller().update(0, 0, 0, 6, 0.35F, 0, 0).animation() + " "
                + animations.new Controller().update(0, 0, 0, 6, 0.8F, 0, 0).animation());
        var controller = animations.new Controller();
        assertEquals("idle", controller.update(0, 0, 0, 0, 0, 0, 0).animation());
        // Roar fades in from idle over three ticks, eased: half way at 1.5 ticks.
        assertEquals(List.of(0F, 15F, 30F), List.of(arm(controller.update(2, 0, 10, 0, 0, 0, 0)),
                arm(controller.update(2, 1.5F, 11.5F, 0, 0, 0, 0)), arm(controller.update(2, 3, 13, 0, 0, 0, 0))));
        // Emerge cuts in at once; a hurt flinch adds on top; death fades from the pose last shown,
        // flinch included, over four ticks.
        assertEquals(List.of(40F, 100F, 100F, 75F), List.of(arm(controller.update(1, 0, 14, 0, 0, 0, 0)),
                arm(controller.update(1, 1, 15, 0, 0, 10, 0)), arm(controller.update(1, 2, 16, 0, 0, 9, 1)),
                arm(controller.update(1, 4, 18, 0, 0, 7, 3))));
        // Buried yetis hold the last frame of burrow.
        assertEquals(60F, arm(controller.update(10, 0, 40, 0, 0, 0, 0)));
    }

    private static float arm(YetiAnimations.Frame frame) {
        // The arm's x rotation is rounded to two decimals so eased values compare exactly.
        return Math.round(frame.pose().bone("arm").rx() * 100) / 100F;
    }

    @Test
    void leafColourBandsByMonth() {
        // Half way through October, 0.85 is the texture coverage.
        assertEquals(0.85F, SeasonalLeafModels.textureCoverage(day(Month.OCTOBER, 0.5F)), 1e-6);
        // By each tree's turn, September to November shift the bands toward red.
        float[][] turns = {{0, 0.2F}, {0.2F, 0.34F}, {0.34F, 0.45F}, {0.5F, 0.67F}, {0.67F, 0.75F}, {0.75F, 1}};
        String[] bands = {"yyy", "yyo", "yoo", "oor", "orr", "rrr"};
        for (int band = 0; band < bands.length; band++) {
            BlockPos origin = treeTurning(turns[band][0], turns[band][1]);
            String seen = "";
            for (Month month : List.of(Month.SEPTEMBER, Month.OCTOBER, Month.NOVEMBER))
                seen += SeasonalLeafModels.phase(day(month, 0.5F), origin).charAt(0);
            assertEquals(bands[band], seen);
        }
        // The earliest trees go bare over the end of November; summer has no phase.
        assertEquals("winter", SeasonalLeafModels.phase(day(Month.NOVEMBER, 0.99F), treeTurning(0, 0.2F)));
        assertEquals("red", SeasonalLeafModels.phase(day(Month.NOVEMBER, 0.99F), treeTurning(0.8F, 1)));
        // July gives no phase at all, so phase returns null.
        assertNull(SeasonalLeafModels.phase(day(Month.JULY, 0.5F), treeTurning(0, 1)));
    }

    private static SeasonSnapshot day(Month month, float progress) {
        // Only the month, its season and the progress vary; progress fills both fractional fields.
        return new SeasonSnapshot(0, 1, 1, month, 1, month.season(), 1, progress, progress);
    }

    private static BlockPos treeTurning(float from, float to) {
        // x has no upper bound: the loop returns only when a column's noise falls in [from, to).
        for (int x = 0; ; x++) {
            // Every call uses the same second argument, so one position always gives the same turn
            // value.
            float turn = SeasonalLeafModels.treeNoise(new BlockPos(x, 64, 0), 24229);
            if (turn >= from && turn < to) return new BlockPos(x, 64, 0);
        }
    }
}
