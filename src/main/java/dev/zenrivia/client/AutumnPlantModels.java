/*
 * Swaps grass, ferns, vines, sugar cane, bushes and kelp for seasonal variants on the client.
 * initialize registers model ids for every color and shape, plus two kelp colors. It then wraps
 * matching block states in a ColoredPlant that keeps a shape key. select picks a kelp color from
 * water depth and biome, a winter variant for some plants in seasonal biomes, or an autumn color
 * from month and 64-block patch noise. In any other case it returns null.
 */
package dev.zenrivia.client;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.calendar.Month;
import dev.zenrivia.calendar.Season;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.gameplay.SeasonBiomeRules;
import dev.zenrivia.platform.ClientModels;
import dev.zenrivia.platform.SeasonalModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public final class AutumnPlantModels {
    /**
     * Keys are the names given to register, and select rebuilds the same strings, so both sides
     * must stay in step.
     */
    private static final Map<String, Identifier> MODELS = new HashMap<>();

    private AutumnPlantModels() {
    }

    public static void initialize() {
        for (var color : List.of("orange", "yellow", "red", "winter")) {
            // The 32 vine variants cover every combination of the five face bits computed below.
            for (int i = 0; i < 32; i++)
                register("autumn_" + color + "_vine_" + i);
            for (var name : List.of("grass_block", "short_grass", "tall_grass_bottom", "tall_grass_top",
                    "bush", "fern", "large_fern_bottom", "large_fern_top", "vine", "cane"))
                register("autumn_" + color + "_" + name);
        }
        register("red_kelp_plant");
        register("brown_kelp_plant");

        ClientModels.modify((state, wrapped) -> {
            // Snowy grass blocks are not wrapped.
            if (state.is(Blocks.GRASS_BLOCK) && !state.getValue(BlockStateProperties.SNOWY))
                return new ColoredPlant(wrapped, "grass_block");
            if (state.is(Blocks.SHORT_GRASS))
                return new ColoredPlant(wrapped, "short_grass");
            if (state.is(Blocks.TALL_GRASS))
                return new ColoredPlant(wrapped, state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.UPPER
                        ? "tall_grass_top"
                        : "tall_grass_bottom");
            if (state.is(Blocks.FERN))
                return new ColoredPlant(wrapped, "fern");
            if (state.is(Blocks.LARGE_FERN))
                return new ColoredPlant(wrapped, state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.UPPER
                        ? "large_fern_top"
                        : "large_fern_bottom");
            if (state.is(Blocks.VINE)) {
                // One bit per attached face: north, east, south, west, up.
                int mask = 0;
                int i = 0;
                for (var property : List.of(VineBlock.NORTH, VineBlock.EAST, VineBlock.SOUTH, VineBlock.WEST, VineBlock.UP)) {
                    if (state.getValue(property))
                        mask |= 1 << i;
                    i++;
                }
                return new ColoredPlant(wrapped, "vine_" + mask);
            }
            if (state.is(Blocks.SUGAR_CANE))
                return new ColoredPlant(wrapped, "cane");
            if (state.is(Blocks.BUSH))
                return new ColoredPlant(wrapped, "bush");
            // Both kelp blocks share one shape key; select alone decides the color.
            if (state.is(Blocks.KELP) || state.is(Blocks.KELP_PLANT))
                return new ColoredPlant(wrapped, "kelp_plant");
            return wrapped;
        });
    }

    private static void register(String name) {
        var id = ZenriVia.id(name);
        MODELS.put(name, id);
        ClientModels.addModel(id, ZenriVia.id("block/" + name));
    }

    private static final class ColoredPlant extends SeasonalModel {
        private final String shape;

        private ColoredPlant(BlockStateModel wrapped, String shape) {
            super(wrapped);
            this.shape = shape;
        }

        private boolean isKelp(BlockState state) {
            return state.is(Blocks.KELP) || state.is(Blocks.KELP_PLANT);
        }

        @Override
        protected BlockStateModel select(BlockAndTintGetter view, BlockPos pos, BlockState state) {
            var level = Minecraft.getInstance().level;
            var config = SeasonsConfig.INSTANCE;
            if (level == null || pos == null || !config.seasonsEnabled || !level.dimension().equals(Level.OVERWORLD))
                return null;

            if (shape.equals("kelp_plant")) {
                if (!config.kelpColorsEnabled)
                    return null;
                var root = pos;
                // Walks down to the bottom of the kelp column, so every block of one plant reads
                // the same biome and depth.
                while (root.getY() > level.getMinY() && isKelp(level.getBlockState(root.below())))
                    root = root.below();
                var biome = level.getBiome(root);
                var biomePath = biome.unwrapKey()
                        .map(key -> key.identifier().getPath())
                        .orElse("");
                // Biomes whose id path contains cold or frozen return null.
                if (biomePath.contains("cold") || biomePath.contains("frozen"))
                    return null;

                var top = root;
                // Climbs through the water above the root to find the highest water block.
                while (top.getY() < level.getMaxY() && level.getFluidState(top.above()).is(FluidTags.WATER))
                    top = top.above();
                // Depth runs from the root up to the higher of sea level and one above the top
                // water block. For example, a root at y 40, water up to y 62 and sea level 63 give
                // 23.
                int depth = Math.max(level.getSeaLevel(), top.getY() + 1) - root.getY();
                // Red at depth 24 or more, or 6 in warm_ocean, or 12 in a deep_ biome; && binds
                // tighter than ||, so each biome test pairs with its own depth.
                if (depth >= 24 || biomePath.equals("warm_ocean") && depth >= 6
                        || biomePath.startsWith("deep_") && depth >= 12)
                    return ClientModels.getModel(MODELS.get("red_kelp_plant"));
                // Below the red cases, kelp turns brown from depth 10, and shallower kelp returns
                // null.
                return depth >= 10 ? ClientModels.getModel(MODELS.get("brown_kelp_plant")) : null;
            }

            if (!config.grassColorsEnabled)
                return null;
            var snapshot = ClientSeasonState.snapshot(level);
            // In winter only vines, bushes, ferns and cane get the winter model; grass shapes then
            // fail the autumn check below and return null.
            if (snapshot != null && snapshot.season() == Season.WINTER
                    && (shape.startsWith("vine_") || Set.of("bush", "fern", "large_fern_bottom", "large_fern_top", "vine", "cane").contains(shape))
                    && SeasonBiomeRules.seasonalClimate(level.getBiome(pos)))
                return ClientModels.getModel(MODELS.get("autumn_winter_" + shape));
            if (snapshot == null || snapshot.season() != Season.AUTUMN
                    || snapshot.month() == Month.SEPTEMBER && snapshot.monthProgress() < 0.75F)
                return null;
            // tall_grass_top looks two blocks down, grass blocks use their own position, and every
            // other shape looks one block down.
            var ground = switch (shape) {
                case "grass_block" -> pos;
                case "tall_grass_top" -> pos.below(2);
                default -> pos.below();
            };
            if (!SeasonBiomeRules.seasonalClimate(level.getBiome(ground)))
                return null;
            // Colors change in patches of 64x64 blocks.
            float noise = SeasonalLeafModels.treeNoise(new BlockPos(
                    Math.floorDiv(ground.getX(), 64),
                    0,
                    Math.floorDiv(ground.getZ(), 64)
            ), 0x5EA5);
            // Later months move the thresholds toward red; for example, noise 0.55 is yellow in
            // September, orange in October and red in any other autumn month.
            var phase = switch (snapshot.month()) {
                case SEPTEMBER -> noise < 0.6F ? "yellow" : noise < 0.9F ? "orange" : "red";
                case OCTOBER -> noise < 0.34F ? "yellow" : noise < 0.67F ? "orange" : "red";
                default -> noise < 0.2F ? "yellow" : noise < 0.5F ? "orange" : "red";
            };
            // Builds keys such as autumn_orange_vine_17, each of which initialize registered.
            return ClientModels.getModel(MODELS.get("autumn_" + phase + "_" + shape));
        }
    }
}
