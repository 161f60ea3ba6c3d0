/*
 * Computes client-side tint colors for vanilla leaf and grass blocks that follow the in-game
 * season. initialize registers one color provider for leaves and one for grass through
 * ClientPlatform. Each provider first works out a natural color: fixed values for spruce, birch
 * and mangrove leaves, otherwise the biome color. It returns that natural color unless the
 * matching config flag is on, the position and client level exist, the biome has a seasonal
 * climate and ClientSeasonState yields a snapshot. Leaves take the tree origin, coverage, per-tree
 * noise and salts from SeasonalLeafModels, so tinted trees change on the same schedule as textured
 * ones.
 */
package dev.zenrivia.client;

import dev.zenrivia.calendar.SeasonSnapshot;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.gameplay.SeasonBiomeRules;
import dev.zenrivia.platform.ClientPlatform;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class SeasonColorController {
    /**
     * Cherry leaves are not in this list, so their color is never supplied here even though
     * SeasonalLeafModels gives them a winter model.
     */
    private static final Block[] LEAVES = {
            Blocks.OAK_LEAVES, Blocks.SPRUCE_LEAVES, Blocks.BIRCH_LEAVES,
            Blocks.JUNGLE_LEAVES, Blocks.ACACIA_LEAVES, Blocks.DARK_OAK_LEAVES, Blocks.MANGROVE_LEAVES
    };

    private SeasonColorController() {
    }

    public static void initialize() {
        // The platform callback passes (state, view, pos), and the lambda reorders them to match
        // foliageColor.
        ClientPlatform.registerColor((state, view, pos) -> foliageColor(view, pos, state), LEAVES);
        ClientPlatform.registerColor(
                (state, level, pos) -> grassColor(pos),
                Blocks.GRASS_BLOCK, Blocks.SHORT_GRASS, Blocks.TALL_GRASS, Blocks.FERN, Blocks.LARGE_FERN
        );
    }

    private static int foliageColor(BlockAndTintGetter view, BlockPos pos, BlockState state) {
        var block = state == null ? null : state.getBlock();
        var level = Minecraft.getInstance().level;
        // The biome is sampled at the tree origin, so all leaves of one tree get one biome color
        // even across a biome border; with the feature off or no level, the leaf's own position is
        // used.
        BlockPos colorPos = SeasonsConfig.INSTANCE.foliageColorsEnabled && pos != null && level != null
                ? SeasonalLeafModels.findTreeOrigin(view, pos, state) : pos;
        // Setting the top byte forces full alpha, because the biome's packed color may not carry
        // it; 0xFF48B518 is used only when there is no position or level.
        int natural = 0xFF000000 | (block == Blocks.SPRUCE_LEAVES ? 0xFF619961
                : block == Blocks.BIRCH_LEAVES ? 0xFF80A755
                : block == Blocks.MANGROVE_LEAVES ? 0xFF92C648
                : pos != null && level != null ? level.getBiome(colorPos).value().getFoliageColor()
                : 0xFF48B518);
        // Any missing input or a non-seasonal biome leaves the tint exactly as the natural color.
        if (!SeasonsConfig.INSTANCE.foliageColorsEnabled || pos == null || level == null
                || !SeasonBiomeRules.seasonalClimate(level.getBiome(colorPos))) return natural;
        var snapshot = ClientSeasonState.snapshot(level);
        if (snapshot == null) return natural;
        // Textured phases carry their own shades, so the tint stays neutral there.
        if (SeasonalLeafModels.hasTextureFor(snapshot, block)) return natural;
        // Spring and summer keep the natural color. Winter blends toward 0xF4F7F7 by coverage, so
        // in January (coverage 1.0) the leaf is fully 0xF4F7F7, and halfway through December (0.35
        // + 0.50 × 0.5 = 0.6) it is 60% of the way there.
        int seasonal = switch (snapshot.season()) {
            case SPRING -> natural;
            case SUMMER -> natural;
            case AUTUMN -> autumnNonTextured(view, pos, state, natural, snapshot);
            case WINTER -> blend(natural, 0xF4F7F7, SeasonalLeafModels.textureCoverage(snapshot));
        };
        return 0xFF000000 | seasonal;
    }

    /** Per-tree autumn tint for leaves that have no seasonal textures. */
    private static int autumnNonTextured(BlockAndTintGetter view, BlockPos pos, BlockState state, int natural, SeasonSnapshot snapshot) {
        // The origin is searched again from the raw position, not the biome position, because it
        // keys the per-tree noise draws below.
        BlockPos origin = SeasonalLeafModels.findTreeOrigin(view, pos, state);
        float coverage = SeasonalLeafModels.textureCoverage(snapshot);
        // The textured leaves' salts are used, so untextured trees turn on the same
        // draw and in the same color bands as the textured ones.
        if (origin != null && SeasonalLeafModels.treeNoise(origin, SeasonalLeafModels.COVERAGE_SALT) >= coverage) return 0xFF000000 | natural;

        // The thresholds match phase() in SeasonalLeafModels. For example, turn 0.5 in October
        // falls in 0.34 to 0.67 and gives 0xD56824, the band phase() calls orange. A null origin
        // gives 0.5, and any other autumn month uses the October bands.
        float turn = origin == null ? 0.5f : SeasonalLeafModels.treeNoise(origin, SeasonalLeafModels.PHASE_SALT);
        int color = switch (snapshot.month()) {
            case SEPTEMBER -> turn < 0.45f ? 0xD8A92D : turn < 0.75f ? 0xD56824 : 0xB7432A;
            case OCTOBER -> turn < 0.34f ? 0xD8A92D : turn < 0.67f ? 0xD56824 : 0xB7432A;
            case NOVEMBER -> turn < 0.20f ? 0xD8A92D : turn < 0.50f ? 0xD56824 : 0xB7432A;
            default -> turn < 0.34f ? 0xD8A92D : turn < 0.67f ? 0xD56824 : 0xB7432A;
        };
        return 0xFF000000 | color;
    }

    /**
     * The natural grass color comes from the biome at the block's x and z, or 0x79C05A when there
     * is no position or level.
     */
    private static int grassColor(BlockPos pos) {
        var level = Minecraft.getInstance().level;
        int natural = 0xFF000000 | (pos == null || level == null
                ? 0x79C05A : level.getBiome(pos).value().getGrassColor(pos.getX(), pos.getZ()));
        if (!SeasonsConfig.INSTANCE.grassColorsEnabled || pos == null || level == null
                || !SeasonBiomeRules.seasonalClimate(level.getBiome(pos))) return natural;
        var snapshot = ClientSeasonState.snapshot(level);
        if (snapshot == null) return natural;
        int seasonal = switch (snapshot.season()) {
            // Spring fades from 0xAAB99D to the natural color along a smoothstep of the season's
            // progress. For example, progress 0.25 gives 0.25² × (3 − 0.5) = 0.156 of the way.
            case SPRING -> blend(0xAAB99D, natural, smooth(snapshot.seasonProgress()));
            case SUMMER -> natural;
            case AUTUMN -> natural;
            // With frost off, winter ends on the same 0xAAB99D that spring blends away from, so
            // the change into spring has no jump.
            case WINTER -> SeasonsConfig.INSTANCE.frostEnabled ? 0xDDE8E5 : 0xAAB99D;
        };
        return 0xFF000000 | seasonal;
    }

    /**
     * Clamps to [0, 1] first, then applies smoothstep, so 0 maps to 0, 0.5 to 0.5 and 1 to 1.
     */
    private static float smooth(float value) {
        float x = Math.max(0f, Math.min(1f, value));
        return x * x * (3f - 2f * x);
    }

    /**
     * Mixes each RGB channel linearly and truncates toward zero. The weight is clamped and input
     * alpha is ignored, so the result is always opaque. For example, blend(0x000000, 0xFFFFFF,
     * 0.5) gives 127 per channel, which is 0xFF7F7F7F.
     */
    static int blend(int from, int to, float amount) {
        float weight = Math.max(0f, Math.min(1f, amount));
        int r = (int) (((from >> 16) & 0xFF) * (1 - weight) + ((to >> 16) & 0xFF) * weight);
        int g = (int) (((from >> 8) & 0xFF) * (1 - weight) + ((to >> 8) & 0xFF) * weight);
        int b = (int) ((from & 0xFF) * (1 - weight) + (to & 0xFF) * weight);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
