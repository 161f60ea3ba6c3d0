/*
 * Swaps leaf models for seasonal variants across whole trees, and provides the shared per-tree
 * timing that SeasonColorController also reads. initialize must run first. It fills KEYS with a
 * block-to-phase-to-model-id table, registers each model with ClientModels, and wraps the models
 * of those blocks in SeasonalLeavesModel. At render time the wrapper finds the tree origin, checks
 * config, snapshot and biome, and compares treeNoise with COVERAGE_SALT against textureCoverage to
 * decide whether the whole tree switches. It then uses phase with PHASE_SALT to pick winter,
 * yellow, orange or red. Every leaf of a tree hashes the same origin, so they all agree.
 */
package dev.zenrivia.client;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.calendar.Month;
import dev.zenrivia.calendar.Season;
import dev.zenrivia.calendar.SeasonSnapshot;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.gameplay.SeasonBiomeRules;
import dev.zenrivia.gameplay.TreeFoliageResolver;
import dev.zenrivia.platform.ClientModels;
import dev.zenrivia.platform.SeasonalModel;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.chunk.RenderSectionRegion;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class SeasonalLeafModels {
    /**
     * Cell size in blocks for the patchNoise lattice.
     */
    private static final int PATCH = 6;
    /**
     * The two salts make the phase draw and the coverage draw independent for the same tree;
     * changing either reshuffles which trees turn and when.
     */
    static final int PHASE_SALT = 24229;
    static final int COVERAGE_SALT = 49406;
    /**
     * Each calling thread gets its own resolver, so no resolver instance is shared between
     * threads.
     */
    private static final ThreadLocal<TreeFoliageResolver> TREE_ORIGINS = ThreadLocal.withInitial(TreeFoliageResolver::new);
    private static final String WINTER = "winter", YELLOW = "yellow", ORANGE = "orange", RED = "red";
    /**
     * Keyed by block identity and filled only in initialize; the render-time wrappers read the
     * inner maps directly.
     */
    private static final Map<Block, Map<String, Identifier>> KEYS = new IdentityHashMap<>();

    private SeasonalLeafModels() {
    }

    /**
     * Acacia has no winter model, and spruce and cherry have only winter, so phases without a key
     * fall back to the wrapped model.
     */
    public static void initialize() {
        register(Blocks.OAK_LEAVES, WINTER, "oak_leaves_winter");
        register(Blocks.OAK_LEAVES, YELLOW, "oak_leaves_autumn_yellow");
        register(Blocks.OAK_LEAVES, ORANGE, "oak_leaves_autumn_orange");
        register(Blocks.OAK_LEAVES, RED, "oak_leaves_autumn_red");
        register(Blocks.BIRCH_LEAVES, WINTER, "birch_leaves_winter");
        register(Blocks.BIRCH_LEAVES, YELLOW, "birch_leaves_autumn_yellow");
        register(Blocks.BIRCH_LEAVES, ORANGE, "birch_leaves_autumn_orange");
        register(Blocks.BIRCH_LEAVES, RED, "birch_leaves_autumn_red");
        register(Blocks.DARK_OAK_LEAVES, WINTER, "dark_oak_leaves_winter");
        register(Blocks.DARK_OAK_LEAVES, YELLOW, "dark_oak_leaves_autumn_yellow");
        register(Blocks.DARK_OAK_LEAVES, ORANGE, "dark_oak_leaves_autumn_orange");
        register(Blocks.DARK_OAK_LEAVES, RED, "dark_oak_leaves_autumn_red");
        register(Blocks.ACACIA_LEAVES, YELLOW, "acacia_leaves_autumn_yellow");
        register(Blocks.ACACIA_LEAVES, ORANGE, "acacia_leaves_autumn_orange");
        register(Blocks.ACACIA_LEAVES, RED, "acacia_leaves_autumn_red");
        register(Blocks.SPRUCE_LEAVES, WINTER, "spruce_leaves_winter");
        register(Blocks.CHERRY_LEAVES, WINTER, "cherry_leaves_winter");

        // The model path is rebuilt by modelName rather than taken from the stored id, so the two
        // naming schemes must stay in step.
        KEYS.forEach((block, phases) -> phases.forEach((phase, key) ->
                ClientModels.addModel(key, ZenriVia.id("block/" + modelName(block, phase)))));
        // Only states whose block has a phase map are wrapped; every other model is returned
        // unchanged.
        ClientModels.modify((state, model) -> {
            var phases = KEYS.get(state.getBlock());
            return phases == null ? model : new SeasonalLeavesModel(model, phases);
        });
    }

    /** Whether a real texture exists for this block in the snapshot's phase family. */
    public static boolean hasTextureFor(SeasonSnapshot snapshot, Block block) {
        var phases = block == null ? null : KEYS.get(block);
        if (phases == null) return false;
        // Spring asks for the winter family because phase() keeps returning WINTER through spring.
        return switch (snapshot.season()) {
            case SPRING, WINTER -> phases.containsKey(WINTER);
            case AUTUMN -> phases.containsKey(YELLOW) || phases.containsKey(ORANGE) || phases.containsKey(RED);
            case SUMMER -> false;
        };
    }

    private static void register(Block block, String phase, String model) {
        KEYS.computeIfAbsent(block, key -> new HashMap<>()).put(phase, ZenriVia.id(model));
    }

    private static String modelName(Block block, String phase) {
        // Any block other than the first five falls through to the cherry prefix. For example,
        // (BIRCH_LEAVES, "red") gives "birch_leaves_autumn_red".
        String prefix = block == Blocks.OAK_LEAVES ? "oak_leaves"
                : block == Blocks.BIRCH_LEAVES ? "birch_leaves"
                : block == Blocks.DARK_OAK_LEAVES ? "dark_oak_leaves"
                : block == Blocks.ACACIA_LEAVES ? "acacia_leaves"
                : block == Blocks.SPRUCE_LEAVES ? "spruce_leaves" : "cherry_leaves";
        return WINTER.equals(phase) ? prefix + "_winter" : prefix + "_autumn_" + phase;
    }

    /** How much of the phase texture-set should show this date; the rest stays the plain leaf. */
    public static float textureCoverage(SeasonSnapshot snapshot) {
        // Coverage runs 0.30 to 0.70 across September, 0.70 to 1.0 across October and stays 1.0 in
        // November. In winter it runs 0.35 to 0.85 in December, is 1.0 in January and falls from
        // 1.0 to 0.5 in February. March fades from 0.28 to 0, and the rest of spring and all of
        // summer are 0. For example, mid-September gives 0.30 + 0.40 × 0.5 = 0.50.
        return switch (snapshot.season()) {
            case AUTUMN -> switch (snapshot.month()) {
                case SEPTEMBER -> 0.30f + 0.40f * snapshot.monthProgress();
                case OCTOBER -> 0.70f + 0.30f * snapshot.monthProgress();
                case NOVEMBER -> 1.0f;
                default -> 0f;
            };
            case WINTER -> switch (snapshot.month()) {
                case DECEMBER -> 0.35f + 0.50f * snapshot.monthProgress();
                case JANUARY -> 1.0f;
                case FEBRUARY -> 1.0f - 0.50f * snapshot.monthProgress();
                default -> 1.0f;
            };
            case SPRING -> snapshot.month() == Month.MARCH
                    ? 0.28f * (1.0f - snapshot.monthProgress()) : 0f;
            case SUMMER -> 0f;
        };
    }

    /**
     * Smooth 3D value noise on a lattice of PATCH-block cells, with the hashed corner values
     * blended across cell edges.
     */
    static float patchNoise(BlockPos pos, int salt) {
        // floorDiv plus floorMod / PATCH gives the position in cell units, also for negatives. For
        // example, x = −1 gives −1 + 5/6 ≈ −0.167, so cell −1 with fraction 0.833.
        float fx = Math.floorDiv(pos.getX(), PATCH) + Math.floorMod(pos.getX(), PATCH) / (float) PATCH;
        float fy = Math.floorDiv(pos.getY(), PATCH) + Math.floorMod(pos.getY(), PATCH) / (float) PATCH;
        float fz = Math.floorDiv(pos.getZ(), PATCH) + Math.floorMod(pos.getZ(), PATCH) / (float) PATCH;
        int x0 = (int) Math.floor(fx), y0 = (int) Math.floor(fy), z0 = (int) Math.floor(fz);
        // Smoothstep on the in-cell fractions removes visible creases at cell edges.
        float tx = fade(fx - x0), ty = fade(fy - y0), tz = fade(fz - z0);

        // Trilinear interpolation blends along x for the four edges, then along y, then along z.
        float c00 = lerp(corner(x0, y0, z0, salt), corner(x0 + 1, y0, z0, salt), tx);
        float c10 = lerp(corner(x0, y0 + 1, z0, salt), corner(x0 + 1, y0 + 1, z0, salt), tx);
        float c01 = lerp(corner(x0, y0, z0 + 1, salt), corner(x0 + 1, y0, z0 + 1, salt), tx);
        float c11 = lerp(corner(x0, y0 + 1, z0 + 1, salt), corner(x0 + 1, y0 + 1, z0 + 1, salt), tx);
        return lerp(lerp(c00, c10, ty), lerp(c01, c11, ty), tz);
    }

    private static float corner(int x, int y, int z, int salt) {
        // Integer multiplication wraps on overflow, which Java defines, so the hash is
        // deterministic for any coordinates. The same hash as treeNoise means corner(x, y, z, s)
        // equals treeNoise at that position with salt s.
        int h = x * 374761393 + y * 668265263 + z * 1274126177 + salt * 79939;
        h = (h ^ (h >>> 13)) * 1274126177;
        // Keeps the low 16 bits, so the result lies in [0, 65535/65536].
        return ((h ^ (h >>> 16)) & 0xFFFF) / 65536.0f;
    }

    private static float fade(float t) {
        // No clamping is done here; callers pass fractions already in [0, 1).
        return t * t * (3f - 2f * t);
    }

    private static float lerp(float from, float to, float amount) {
        return from + (to - from) * amount;
    }

    /** Finds the origin of the tree that the leaf at pos belongs to; null when pos is null. */
    public static BlockPos findTreeOrigin(BlockAndTintGetter view, BlockPos pos, BlockState state) {
        if (pos == null) return null;
        var client = Minecraft.getInstance();
        var level = client == null ? null : client.level;
        // When a level exists and the view is absent or a chunk render region, the full level is
        // searched so a tree that crosses region edges still resolves; otherwise the given view is
        // used.
        BlockGetter source = (level != null && (view == null || view instanceof RenderSectionRegion))
                ? level : view;
        // With neither a level nor a view, the leaf is treated as its own origin; game time is 0
        // when there is no level.
        return source == null
                ? pos : TREE_ORIGINS.get().findOrigin(source, view, level == null ? 0L : level.getGameTime(), pos, state);
    }

    static boolean withinRenderRegion(BlockPos origin, BlockPos sample) {
        // The longs keep the subtraction from overflowing at extreme coordinates; the check passes
        // when each axis differs by at most 16 blocks.
        return Math.abs((long) origin.getX() - sample.getX()) <= 16L
                && Math.abs((long) origin.getY() - sample.getY()) <= 16L
                && Math.abs((long) origin.getZ() - sample.getZ()) <= 16L;
    }

    /** Stable per-tree value in [0, 1) hashed from the tree origin; 0.5 without an origin. */
    public static float treeNoise(BlockPos origin, int salt) {
        if (origin == null) return 0.5f;
        int x = origin.getX(), y = origin.getY(), z = origin.getZ();
        int h = x * 374761393 + y * 668265263 + z * 1274126177 + salt * 79939;
        h = (h ^ (h >>> 13)) * 1274126177;
        return ((h ^ (h >>> 16)) & 0xFFFF) / 65536.0f;
    }

    /** The phase a tree is in for the snapshot, from its stable per-tree noise and the season. */
    public static String phase(SeasonSnapshot snapshot, BlockPos origin) {
        // One draw per tree sets both its autumn color band and its order of going to winter.
        float turn = treeNoise(origin, PHASE_SALT);
        return switch (snapshot.season()) {
            case WINTER, SPRING -> WINTER;
            case AUTUMN -> {
                // A growing share of the earliest-"turning" trees switches to the winter texture
                // over the last part of November.
                if (snapshot.month() == Month.NOVEMBER && snapshot.monthProgress() > 0.70f) {
                    // The chance rises linearly from 0 at 70% of November to 0.75 at its end. For
                    // example, progress 0.85 gives 0.15 / 0.30 × 0.75 = 0.375, so trees with turn
                    // below 0.375 switch, taking yellow trees before orange ones.
                    float winterChance = (snapshot.monthProgress() - 0.70f) / 0.30f * 0.75f;
                    if (turn < winterChance) yield WINTER;
                }
                yield switch (snapshot.month()) {
                    case SEPTEMBER -> turn < 0.45f ? YELLOW : (turn < 0.75f ? ORANGE : RED);
                    case OCTOBER -> turn < 0.34f ? YELLOW : (turn < 0.67f ? ORANGE : RED);
                    // Few yellow trees are left by November; most are orange or red.
                    case NOVEMBER -> turn < 0.20f ? YELLOW : (turn < 0.50f ? ORANGE : RED);
                    default -> YELLOW;
                };
            }
            // Summer has no phase, so the wrapper skips the key lookup.
            case SUMMER -> null;
        };
    }

    public static boolean seasonalFoliage(SeasonSnapshot snapshot, BlockState state, Holder<Biome> biome) {
        // Acacia leaves turn in autumn in any biome; other leaves need a seasonal climate.
        return SeasonBiomeRules.seasonalClimate(biome)
                || (snapshot.season() == Season.AUTUMN && state.is(Blocks.ACACIA_LEAVES));
    }

    /** Wraps a leaf model and selects a seasonal variant for the whole tree when one applies. */
    private static final class SeasonalLeavesModel extends SeasonalModel {
        /**
         * The phase map from KEYS for this block, held by reference.
         */
        private final Map<String, Identifier> phases;

        private SeasonalLeavesModel(BlockStateModel wrapped, Map<String, Identifier> phases) {
            super(wrapped);
            this.phases = phases;
        }

        @Override
        protected BlockStateModel select(BlockAndTintGetter view, BlockPos pos, BlockState state) {
            // Render seasonal leaf variants only when foliage colors are enabled
            if (!SeasonsConfig.INSTANCE.foliageColorsEnabled) return null;
            var client = Minecraft.getInstance();
            var snapshot = ClientSeasonState.snapshot(client.level);
            if (snapshot == null || pos == null) return null;
            // The biome and noise are taken at the origin rather than the leaf, so the tree
            // switches as a unit.
            BlockPos origin = findTreeOrigin(view, pos, state);
            // Only trees in seasonal biomes get seasonal leaves (acacia also elsewhere in autumn)
            if (!seasonalFoliage(snapshot, state, client.level.getBiome(origin))) return null;
            float coverage = textureCoverage(snapshot);
            // Zero coverage, as in summer or from April onward, skips the noise and phase work.
            if (coverage <= 0f) return null;
            // Every leaf of a tree shares one stable noise draw, so coverage applies to whole trees.
            if (treeNoise(origin, COVERAGE_SALT) >= coverage) return null;

            // The chosen phase may have no model for this block, such as spruce in autumn or
            // acacia in winter; that also gives null.
            String phase = phase(snapshot, origin);
            var key = phase == null ? null : phases.get(phase);
            return key == null ? null : ClientModels.getModel(key);
        }
    }
}
