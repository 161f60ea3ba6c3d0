/*
 * Decides whether a mob may appear in the overworld given the current season, and sorts entity
 * types from two mob integrations into insects, migratory birds, bears and crows using tags and
 * path words. canSpawn reads the shared SeasonsConfig and a SeasonCalendar snapshot. It then
 * blocks some types outright and, for others, compares the supplied random against a chance that
 * follows month or season progress. An integration counts only when its mod is loaded and its
 * config switch is on. The counting methods scan the whole entity registry to report how many
 * types each category holds.
 */
package dev.zenrivia.gameplay;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.calendar.Month;
import dev.zenrivia.calendar.Season;
import dev.zenrivia.calendar.SeasonCalendar;
import dev.zenrivia.calendar.SeasonSnapshot;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.platform.Platform;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ServerLevelAccessor;

public final class SeasonalMobRules {
    /**
     * Tags are resolved by id in the mod's own namespace; their members come from data, not from
     * this class.
     */
    private static final TagKey<EntityType<?>> WINTER_DORMANT = TagKey.create(Registries.ENTITY_TYPE, ZenriVia.id("winter_dormant_surface"));
    private static final TagKey<EntityType<?>> MIGRATORY_BIRDS = TagKey.create(Registries.ENTITY_TYPE, ZenriVia.id("migratory_birds"));
    private static final TagKey<EntityType<?>> HIBERNATING_BEARS = TagKey.create(Registries.ENTITY_TYPE, ZenriVia.id("hibernating_bears"));
    private static final TagKey<EntityType<?>> CROWS = TagKey.create(Registries.ENTITY_TYPE, ZenriVia.id("crows"));

    private SeasonalMobRules() {
    }

    /**
     * Returning true allows the spawn. Spawn reasons other than NATURAL and CHUNK_GENERATION
     * always pass, as do spawns outside the overworld and any case that no rule below matches.
     */
    public static boolean canSpawn(EntityType<?> type, ServerLevelAccessor access, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        if (!config.seasonsEnabled || !config.seasonalMobsEnabled || (reason != EntitySpawnReason.NATURAL && reason != EntitySpawnReason.CHUNK_GENERATION)) {
            return true;
        }
        ServerLevel level = access.getLevel();
        if (!level.dimension().equals(ServerLevel.OVERWORLD)) {
            return true;
        }
        SeasonSnapshot snapshot = SeasonCalendar.current(level);
        String namespace = BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace();
        String path = BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath();
        // Modded rules apply only when the type's namespace belongs to an integration that is
        // currently active.
        boolean alex = isAlexNamespace(namespace) && isAlexIntegrationActive();
        boolean nekoma = namespace.equals("nekomasfixed") && isNekomaIntegrationActive();
        // This check runs before the ServerLevel test, so winter insect dormancy also applies when
        // the accessor is not a ServerLevel itself.
        if (snapshot.season() == Season.WINTER && config.winterInsectDormancyEnabled && ((namespace.equals("minecraft") && (path.equals("bee") || path.equals("silverfish"))) || ((alex || nekoma) && isIntegratedInsect(type)))) {
            return false;
        }
        if (!(access instanceof ServerLevel)) {
            return true;
        }
        // Surface means the sky is visible from the block above the spawn position, so spawns
        // under cover keep their normal behaviour.
        boolean surface = level.canSeeSky(pos.above());
        if (snapshot.season() == Season.WINTER) {
            if (surface && namespace.equals("minecraft") && path.equals("chicken")) {
                return false;
            }
            if (surface && (alex || nekoma) && holder(type).is(MIGRATORY_BIRDS)) {
                return false;
            }
            if (surface && (alex || nekoma) && holder(type).is(HIBERNATING_BEARS)) {
                // Bears are rarest in January, fade out over December and wake up again over the last winter month
                float chance = snapshot.month() == Month.JANUARY ? 0.03f : snapshot.month() == Month.DECEMBER ? 0.3f - snapshot.monthProgress() * 0.2f : 0.08f + (snapshot.monthProgress() * 0.4f);
                // For example, mid-December (progress 0.5) gives 0.3 − 0.1 = 0.2. Halfway through
                // any other winter month except January it gives 0.08 + 0.2 = 0.28.
                return random.nextFloat() < chance;
            }
        }
        if (surface && snapshot.season() == Season.SPRING) {
            // Rises linearly with spring progress, from 0.12 at the start to 1.0 at the end; at
            // progress 0.5 it is 0.12 + 0.44 = 0.56.
            float returnChance = 0.12f + (snapshot.seasonProgress() * 0.88f);
            if (namespace.equals("minecraft") && path.equals("bee")) {
                return random.nextFloat() < returnChance;
            }
            if ((alex || nekoma) && (holder(type).is(WINTER_DORMANT) || holder(type).is(MIGRATORY_BIRDS))) {
                return random.nextFloat() < returnChance;
            }
        }
        if (surface && snapshot.season() == Season.AUTUMN && snapshot.seasonProgress() > 0.5f) {
            if (namespace.equals("minecraft") && path.equals("chicken")) {
                // Full chance at mid-autumn, falling to 1 − 0.5 × 1.3 = 0.35 at progress 1.0.
                return random.nextFloat() < 1.0f - ((snapshot.seasonProgress() - 0.5f) * 1.3f);
            }
        }
        if (surface && snapshot.season() == Season.AUTUMN && snapshot.seasonProgress() > 0.35f && (alex || nekoma) && (holder(type).is(WINTER_DORMANT) || holder(type).is(MIGRATORY_BIRDS))) {
            // At progress 0.7 this is 1 − 0.35 × 1.45 ≈ 0.49; Math.max keeps the chance from
            // dropping below 0.05.
            return random.nextFloat() < Math.max(0.05f, 1.0f - ((snapshot.seasonProgress() - 0.35f) * 1.45f));
        }
        return true;
    }

    public static boolean isAlexLoaded() {
        // Any of these three mod ids counts, matching the three namespaces accepted by
        // isAlexNamespace.
        return Platform.isModLoaded("alexsmobs") || Platform.isModLoaded("alexsmobs_fabric") || Platform.isModLoaded("alexsmobsfabric");
    }

    public static boolean isNekomaLoaded() {
        return Platform.isModLoaded("nekomasfixed");
    }

    public static boolean isAlexIntegrationActive() {
        return isAlexLoaded() && SeasonsConfig.INSTANCE.alexsMobsIntegrationEnabled;
    }

    public static boolean isNekomaIntegrationActive() {
        return isNekomaLoaded() && SeasonsConfig.INSTANCE.nekomasFixedIntegrationEnabled;
    }

    /**
     * The crow count includes types matched by path words as well as the tag, and only while an
     * integration is active. The other three counts are tag members only.
     */
    public static IntegrationCounts registeredIntegrationCounts() {
        return new IntegrationCounts(
                count(WINTER_DORMANT),
                count(MIGRATORY_BIRDS),
                count(HIBERNATING_BEARS),
                registeredCrowIds().size()
        );
    }

    /**
     * Returns the ids of types accepted by isCrow, sorted as strings; the list is empty when no
     * integration is active.
     */
    public static List<String> registeredCrowIds() {
        return BuiltInRegistries.ENTITY_TYPE.stream()
                .filter(SeasonalMobRules::isCrow)
                .map(type -> BuiltInRegistries.ENTITY_TYPE.getKey(type).toString())
                .sorted()
                .toList();
    }

    private static boolean isAlexNamespace(String namespace) {
        return namespace.equals("alexsmobs") || namespace.equals("alexsmobs_fabric") || namespace.equals("alexsmobsfabric");
    }

    /**
     * A path containing the word "spider" is rejected before the tag check, so such a type is
     * excluded even if it is tagged.
     */
    public static boolean isIntegratedInsect(EntityType<?> type) {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        if (!integrationEnabled(id.getNamespace()) || hasPathToken(id.getPath(), "spider")) {
            return false;
        }
        if (holder(type).is(WINTER_DORMANT)) {
            return true;
        }
        // Tokens are matched as whole words, so a path such as "elephant" does not match "ant",
        // while "bumble_bee" does match "bee".
        for (String token : List.of("ant", "bee", "beetle", "butterfly", "centipede", "cicada", "cockroach", "cricket", "dragonfly", "firefly", "fly", "flutter", "grasshopper", "locust", "maggot", "mantis", "mosquito", "moth", "silkworm", "termite", "wasp", "tarantula_hawk")) {
            if (hasPathToken(id.getPath(), token)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMigratoryBird(EntityType<?> type) {
        String namespace = BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace();
        return integrationEnabled(namespace) && holder(type).is(MIGRATORY_BIRDS);
    }

    public static boolean isGrizzlyBear(EntityType<?> type) {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        if (id.getNamespace().equals("minecraft")) {
            return false;
        }
        return integrationEnabled(id.getNamespace()) && holder(type).is(HIBERNATING_BEARS);
    }

    /**
     * Either tag membership or a crow or raven word in the path is enough.
     */
    public static boolean isCrow(EntityType<?> type) {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        return integrationEnabled(id.getNamespace()) && (holder(type).is(CROWS) || isCrowPath(id.getPath()));
    }

    static boolean isCrowPath(String path) {
        return hasPathToken(path, "crow") || hasPathToken(path, "raven");
    }

    // Matches the token as a whole underscore-separated word of the path
    private static boolean hasPathToken(String path, String token) {
        // For example, "giant_fly" contains the token "fly", but "dragonfly" contains only
        // "dragonfly".
        return path.equals(token) || path.startsWith(token + "_") || path.endsWith("_" + token) || path.contains("_" + token + "_");
    }

    private static boolean integrationEnabled(String namespace) {
        // Both conditions must hold: the namespace has to belong to an integration, and that
        // integration has to be active.
        return (isAlexNamespace(namespace) && isAlexIntegrationActive()) || (namespace.equals("nekomasfixed") && isNekomaIntegrationActive());
    }

    private static Holder<EntityType<?>> holder(EntityType<?> type) {
        // Wraps the type in a registry holder so that its tag membership can be tested.
        return BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(type);
    }

    private static long count(TagKey<EntityType<?>> tag) {
        // Counts across the whole registry, whether or not any integration is active.
        return BuiltInRegistries.ENTITY_TYPE.stream().filter(type -> holder(type).is(tag)).count();
    }

    /**
     * Result of registeredIntegrationCounts, with one count for each category.
     */
    public record IntegrationCounts(long dormantInsects, long migratoryBirds, long hibernatingBears, long crows) {
    }
}
