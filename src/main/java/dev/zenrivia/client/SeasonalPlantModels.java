/*
 * Adds frost overlays to the listed flowers, grasses, ferns and crop plants on the client.
 * initialize registers two overlay models and wraps the block state models of those blocks. Each
 * wrapper then picks its overlay per position from the frost setting, the client's season snapshot
 * and the biome. The coverage curve and the position noise come from the leaf model helpers.
 */
package dev.zenrivia.client;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.calendar.SeasonSnapshot;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.gameplay.SeasonBiomeRules;
import dev.zenrivia.platform.ClientModels;
import dev.zenrivia.platform.SeasonalModel;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class SeasonalPlantModels {
    private static final int FROST_SALT = 61957;
    private static final Identifier FROST_MODEL = ZenriVia.id("frost_overlay");
    private static final Identifier FROST_FLOWER_MODEL = ZenriVia.id("frost_overlay_flower");
    private static final Set<Block> FROSTED_FLOWERS = Set.of(Blocks.DANDELION, Blocks.POPPY, Blocks.BLUE_ORCHID, Blocks.ALLIUM,
            Blocks.AZURE_BLUET, Blocks.RED_TULIP, Blocks.ORANGE_TULIP, Blocks.WHITE_TULIP, Blocks.PINK_TULIP,
            Blocks.OXEYE_DAISY, Blocks.CORNFLOWER, Blocks.LILY_OF_THE_VALLEY, Blocks.WITHER_ROSE, Blocks.TORCHFLOWER,
            Blocks.SUNFLOWER, Blocks.LILAC, Blocks.ROSE_BUSH, Blocks.PEONY, Blocks.PITCHER_PLANT,
            Blocks.OPEN_EYEBLOSSOM, Blocks.CLOSED_EYEBLOSSOM);
    private static final Set<Block> FROSTED_FOLIAGE = Set.of(Blocks.SHORT_GRASS, Blocks.TALL_GRASS, Blocks.FERN,
            Blocks.LARGE_FERN, Blocks.WHEAT, Blocks.CARROTS, Blocks.POTATOES, Blocks.BEETROOTS, Blocks.PUMPKIN_STEM,
            Blocks.MELON_STEM, Blocks.ATTACHED_PUMPKIN_STEM, Blocks.ATTACHED_MELON_STEM);

    private SeasonalPlantModels() {
    }

    public static void initialize() {
        ClientModels.addModel(FROST_MODEL, ZenriVia.id("block/frost_overlay"));
        ClientModels.addModel(FROST_FLOWER_MODEL, ZenriVia.id("block/frost_overlay_flower"));
        // Flowers are tested first and get the flower overlay, the listed foliage gets the plain
        // overlay, and every other block state keeps its original model unwrapped.
        ClientModels.modify((state, model) -> FROSTED_FLOWERS.contains(state.getBlock())
                ? new FrostedPlantModel(model, FROST_FLOWER_MODEL)
                : FROSTED_FOLIAGE.contains(state.getBlock()) ? new FrostedPlantModel(model, FROST_MODEL) : model);
    }

    private static final class FrostedPlantModel extends SeasonalModel {
        private final Identifier overlayKey;

        private FrostedPlantModel(BlockStateModel wrapped, Identifier overlayKey) {
            super(wrapped, true);
            this.overlayKey = overlayKey;
        }

        @Override
        protected BlockStateModel select(BlockAndTintGetter view, BlockPos pos, BlockState state) {
            if (!SeasonsConfig.INSTANCE.frostEnabled) return null;
            Minecraft client = Minecraft.getInstance();
            SeasonSnapshot snapshot = ClientSeasonState.snapshot(client.level);
            // The null check on pos must come before getBiome, and frost only appears in biomes
            // the rules mark as having a seasonal climate.
            if (snapshot == null || pos == null || !SeasonBiomeRules.seasonalClimate(client.level.getBiome(pos))) return null;
            float coverage = switch (snapshot.season()) {
                case WINTER, SPRING -> SeasonalLeafModels.textureCoverage(snapshot);
                // Frost starts only in the last tenth of autumn and ramps up linearly: progress
                // 0.96 gives (0.96 - 0.9) * 2.5 = 0.15, and progress 1.0 gives 0.25. Summer yields
                // 0.
                case AUTUMN -> snapshot.seasonProgress() > 0.9F ? (snapshot.seasonProgress() - 0.9F) * 2.5F : 0.0F;
                default -> 0.0F;
            };
            // A position gets the overlay only when its noise value falls below coverage, so a
            // higher coverage frosts more plants.
            return SeasonalLeafModels.patchNoise(pos, FROST_SALT) < coverage ? ClientModels.getModel(overlayKey) : null;
        }
    }
}
