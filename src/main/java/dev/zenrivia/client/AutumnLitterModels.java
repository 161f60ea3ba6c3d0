/*
 * Gives vanilla leaf litter yellow or red autumn models on the client. initialize registers 32
 * model ids, 2 colors × 4 amounts × 4 facings, and wraps every leaf litter model in Litter. When a
 * model is chosen, Litter finds the nearest seasonal leaf block above, traces it to its tree, and
 * uses that tree's color phase. It returns null whenever a setting, the season, the noise test or
 * the phase rules it out.
 */
package dev.zenrivia.client;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.calendar.Season;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.gameplay.SeasonBiomeRules;
import dev.zenrivia.platform.ClientModels;
import dev.zenrivia.platform.SeasonalModel;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class AutumnLitterModels {
    /**
     * Maps names such as yellow_3_east to model ids; only initialize fills it, so it must run
     * before select looks anything up.
     */
    private static final Map<String, Identifier> MODELS = new HashMap<>();

    private AutumnLitterModels() {
    }

    public static void initialize() {
        for (var color : new String[]{"yellow", "red"})
            for (int amount = 1; amount <= 4; amount++)
                for (var facing : new String[]{"north", "east", "south", "west"}) {
                    var name = color + "_" + amount + "_" + facing;
                    var id = ZenriVia.id("litter_" + name);
                    MODELS.put(name, id);
                    ClientModels.addModel(id, ZenriVia.id("block/litter_" + name));
                }
        ClientModels.modify((state, wrapped) -> state.is(Blocks.LEAF_LITTER) ? new Litter(wrapped) : wrapped);
    }

    private static final class Litter extends SeasonalModel {
        private Litter(BlockStateModel wrapped) {
            super(wrapped);
        }

        @Override
        protected BlockStateModel select(BlockAndTintGetter view, BlockPos pos, BlockState state) {
            var client = Minecraft.getInstance();
            var config = SeasonsConfig.INSTANCE;
            // Returns null when seasons, falling leaves or foliage colors are disabled, when the
            // level or position is missing, or when the biome has no seasonal climate.
            if (!config.seasonsEnabled || !config.fallingLeavesEnabled || !config.foliageColorsEnabled
                    || client.level == null || pos == null || !SeasonBiomeRules.seasonalClimate(client.level.getBiome(pos)))
                return null;
            var snapshot = ClientSeasonState.snapshot(client.level);
            if (snapshot == null || snapshot.season() != Season.AUTUMN)
                return null;
            // Nearest seasonal leaf block above the litter decides its color.
            BlockPos source = null;
            double best = Double.MAX_VALUE;
            // Scans a 7×18×7 box from one to eighteen blocks above, keeping the candidate with the
            // smallest squared distance; strict less-than keeps the first one found on ties.
            for (var candidate : BlockPos.betweenClosed(pos.offset(-3, 1, -3), pos.offset(3, 18, 3)))
                if (candidate.distSqr(pos) < best && SeasonalVisuals.seasonalLeaves(client.level.getBlockState(candidate))) {
                    // immutable is needed because betweenClosed reuses one mutable position for
                    // every candidate.
                    source = candidate.immutable();
                    best = candidate.distSqr(pos);
                }
            if (source == null)
                return null;
            var origin = SeasonalLeafModels.findTreeOrigin(client.level, source, client.level.getBlockState(source));
            // Per-tree noise with its own salt decides whether this tree's litter gets an autumn
            // model; noise at or above the coverage threshold returns null.
            if (SeasonalLeafModels.treeNoise(origin, 0xC0FE) >= SeasonalLeafModels.textureCoverage(snapshot))
                return null;
            var color = SeasonalLeafModels.phase(snapshot, origin);
            // Only yellow and red litter models are registered, so any other phase returns null.
            if (!color.equals("yellow") && !color.equals("red"))
                return null;
            int amount = state.getValue(BlockStateProperties.SEGMENT_AMOUNT);
            var facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING).getName();
            // Leaf litter's SEGMENT_AMOUNT ranges over 1 to 4, matching the registered amounts.
            return ClientModels.getModel(MODELS.get(color + "_" + amount + "_" + facing));
        }
    }
}
