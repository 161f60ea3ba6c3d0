/*
 * Answers weather questions for both sides: on a ServerLevel it reads the saved season data, and
 * on a client it extrapolates from the last values pushed into the static client fields by
 * counting game ticks since they arrived. Storm and forced-snowfall checks feed precipitation,
 * which decides what falls at a position, and the server tick uses the same checks to send wind,
 * add snow layers, push players, grow drifts, freeze water and send animals toward cover. The
 * client fields are shared static state, so client must be called with fresh values after each
 * sync and resetClient when they no longer apply.
 */
package dev.zenrivia.gameplay;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.zenrivia.calendar.Season;
import dev.zenrivia.calendar.SeasonCalendar;
import dev.zenrivia.calendar.SeasonSavedData;
import dev.zenrivia.calendar.SeasonSnapshot;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.network.SeasonNetwork;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public final class SnowWeather {
    /**
     * Client-side copies of the last synced weather: tick counts are remaining durations measured
     * from clientAt, the game time at which they were received.
     */
    private static int clientTicks;
    private static int clientMode;
    private static int clientBlizzard;
    private static int clientAge;
    private static float clientEnding = 1.0f;
    private static long clientAt;

    private SnowWeather() {
    }

    public static void client(int mode, int ticks, int blizzard, long time) {
        // Defaults the blizzard age to 100 and the ending factor to 1 when the sender supplies
        // neither.
        client(mode, ticks, blizzard, 100, 1.0f, time);
    }

    public static void client(int mode, int ticks, int blizzard, int age, float ending, long time) {
        clientMode = mode;
        clientTicks = ticks;
        clientBlizzard = blizzard;
        clientAge = age;
        clientEnding = ending;
        clientAt = time;
    }

    public static void resetClient() {
        clientMode = 0;
        clientTicks = 0;
        clientBlizzard = 0;
        clientAge = 0;
        clientEnding = 1.0f;
        clientAt = 0;
    }

    public static int mode(Level level) {
        if (level instanceof ServerLevel server) {
            SeasonSavedData data = SeasonSavedData.get(server.getServer());
            return data.snowfallTicks() > 0 ? data.snowfallMode() : 0;
        }
        // Remaining snowfall is the synced count minus ticks elapsed since receipt; with
        // clientTicks 200 and clientAt 1000 the mode holds through game time 1199 and reads 0 from
        // 1200.
        return clientTicks > level.getGameTime() - clientAt ? clientMode : 0;
    }

    public static boolean eligible(Level level, BlockPos pos) {
        var biome = level.getBiome(pos);
        // Eligibility needs the calendar season, so it follows whichever calendar this level's
        // side reports.
        return BlizzardRules.eligible(SeasonCalendar.current(level).season() == Season.WINTER, SeasonBiomeRules.permanentSnow(biome), SeasonBiomeRules.seasonalClimate(biome));
    }

    public static boolean storm(Level level, BlockPos pos) {
        if (!SeasonsConfig.INSTANCE.seasonsEnabled || !SeasonsConfig.INSTANCE.blizzardsEnabled || !level.dimension().equals(Level.OVERWORLD)) {
            return false;
        }
        // On the client the storm lasts while clientBlizzard exceeds ticks elapsed since the sync,
        // mirroring the server's live blizzardTicks counter.
        int remaining = level instanceof ServerLevel server ? SeasonSavedData.get(server.getServer()).blizzardTicks() : clientBlizzard - (int) (level.getGameTime() - clientAt);
        return remaining > 0 && eligible(level, pos);
    }

    public static float strength(Level level, BlockPos pos) {
        if (!storm(level, pos)) {
            return 0.0f;
        }
        if (level instanceof ServerLevel server) {
            return SeasonSavedData.get(server.getServer()).blizzardStrength();
        }
        // Elapsed time is clamped at zero so a sync stamped ahead of the local clock does not
        // shorten the age or lengthen the remaining time.
        int elapsed = (int) Math.max(0, level.getGameTime() - clientAt);
        return BlizzardRules.strength(clientAge + elapsed, clientBlizzard - elapsed, clientEnding);
    }

    public static boolean nearObstacle(ServerLevel level, BlockPos pos) {
        // Scans both one and two blocks out in the four horizontal directions; unloaded positions
        // are skipped rather than loaded, and snow itself never counts as an obstacle.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            for (int distance = 1; distance <= 2; distance++) {
                BlockPos side = pos.relative(direction, distance);
                if (!level.hasChunkAt(side)) {
                    continue;
                }
                BlockState state = level.getBlockState(side);
                if (!state.isAir() && !state.is(Blocks.SNOW) && !state.is(Blocks.SNOW_BLOCK) && !state.getCollisionShape(level, side).isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean accumulate(ServerLevel level, BlockPos top, float intensity, double random) {
        if (!SeasonsConfig.INSTANCE.snowEnabled || !SeasonsConfig.INSTANCE.snowdriftsEnabled || !level.hasChunkAt(top)) {
            return false;
        }
        // Targets the snow layer under the heightmap top when there is one, so an existing layer
        // grows instead of a new one stacking on it.
        BlockPos pos = top;
        if (level.getBlockState(pos.below()).is(Blocks.SNOW)) {
            pos = pos.below();
        }

        BlockState current = level.getBlockState(pos);
        if (!current.isAir() && !current.is(Blocks.SNOW)) {
            return false;
        }
        if (random >= BlizzardRules.accumulationChance(nearObstacle(level, pos), intensity)) {
            return false;
        }

        // Depth is counted in layers, eight per full block: three layers over two snow blocks
        // gives 3 + 2 * 8 = 19, and the scan stops at six blocks because 48 is the cap.
        int layer = current.is(Blocks.SNOW) ? current.getValue(SnowLayerBlock.LAYERS) : 0;
        BlockPos base = pos.below();
        int full = 0;
        while (full < 6 && level.getBlockState(base).is(Blocks.SNOW_BLOCK)) {
            full++;
            base = base.below();
        }
        int minimum = layer + full * 8;
        if (minimum >= 48) { // Six full blocks is the ceiling.
            return false;
        }
        int baseY = base.getY() + 1;
        int shelter = minimum;
        // Shelter is the lowest open neighbouring column's height above the drift base, in layers,
        // starting from the drift's own depth; solid neighbours are skipped because they shelter
        // the drift, and an unloaded neighbour aborts the placement.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos side = pos.relative(direction);
            if (!level.hasChunkAt(side)) {
                return false;
            }
            BlockState adjacent = level.getBlockState(side);
            if (!adjacent.isAir() && !adjacent.is(Blocks.SNOW) && !adjacent.is(Blocks.SNOW_BLOCK) && !adjacent.getCollisionShape(level, side).isEmpty()) {
                continue;
            }
            int ground = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, side.getX(), side.getZ());
            BlockPos groundPos = new BlockPos(side.getX(), ground - 1, side.getZ());
            BlockState groundState = level.getBlockState(groundPos);
            // With baseY 64 and a neighbour heightmap of 66 whose top block is a four-layer snow
            // block, this gives (66 - 64) * 8 = 16, then 16 - (8 - 4) = 12.
            int neighbor = (ground - baseY) * 8;
            if (groundState.is(Blocks.SNOW)) {
                neighbor -= 8 - groundState.getValue(SnowLayerBlock.LAYERS);
            }
            shelter = Math.min(shelter, Math.max(0, neighbor));
        }
        if (!BlizzardRules.canAccumulate(minimum, shelter)) {
            return false;
        }

        if (current.is(Blocks.SNOW)) {
            int layers = current.getValue(SnowLayerBlock.LAYERS);
            // A seventh or eighth layer turns the block into a full snow block instead of raising
            // the layer count.
            BlockState updated = layers == 7 ? Blocks.SNOW_BLOCK.defaultBlockState() : layers == 8 ? Blocks.SNOW_BLOCK.defaultBlockState() : current.setValue(SnowLayerBlock.LAYERS, layers + 1);
            level.setBlock(pos, updated, Block.UPDATE_ALL);
        } else {
            // Snow is only placed on fresh ground where a snow layer could survive there.
            if (!Blocks.SNOW.defaultBlockState().canSurvive(level, pos)) {
                return false;
            }
            level.setBlock(pos, Blocks.SNOW.defaultBlockState(), Block.UPDATE_ALL);
        }
        return true;
    }

    public static boolean freezeWater(ServerLevel level, BlockPos surface, int age, float intensity, double random) {
        // Water counts only when nothing in its column sits above the water surface, that is when
        // the motion-blocking heightmap is at most one above it.
        if (!SeasonsConfig.INSTANCE.waterFreezingEnabled || !level.hasChunkAt(surface) || level.getHeight(Heightmap.Types.MOTION_BLOCKING, surface.getX(), surface.getZ()) > surface.getY() + 1 || !level.getBlockState(surface).is(Blocks.WATER)) {
            return false;
        }
        if (random >= BlizzardRules.freezingChance(age, intensity)) {
            return false;
        }
        level.setBlock(surface, Blocks.ICE.defaultBlockState(), Block.UPDATE_ALL);
        return true;
    }

    public static Biome.Precipitation precipitationAt(Level level, BlockPos pos) {
        var biome = level.getBiome(pos);
        Biome.Precipitation precipitation = biome.value().getPrecipitationAt(pos, level.getSeaLevel());
        if (SeasonsConfig.INSTANCE.snowEnabled && SeasonBiomeRules.seasonalClimate(biome)) {
            SeasonSnapshot snapshot = SeasonCalendar.current(level);
            // Any biome whose namespace is not minecraft counts as modded; a biome without a key
            // counts as vanilla.
            boolean modded = biome.unwrapKey().map(key -> !key.identifier().getNamespace().equals("minecraft")).orElse(false);
            // A position and day based number handed to the resolver; at x 10, z 5 on day 40 it is
            // 310 + 85 + 520 = 915, so it is stable within a day and changes from day to day.
            int lottery = pos.getX() * 31 + pos.getZ() * 17 + snapshot.dayOfYear() * 13;
            precipitation = switch (SeasonalPrecipitationRules.resolve(snapshot, precipitation == Biome.Precipitation.SNOW, modded, lottery)) {
                case SNOW -> Biome.Precipitation.SNOW;
                case RAIN -> Biome.Precipitation.RAIN;
                case KEEP -> precipitation;
            };
        }
        // The seasonal result still passes through storm and forced-snowfall handling, which can
        // override it.
        return precipitation(level, pos, precipitation);
    }

    public static Biome.Precipitation precipitation(Level level, BlockPos pos, Biome.Precipitation biomeValue) {
        if (!SeasonsConfig.INSTANCE.seasonsEnabled || !level.dimension().equals(Level.OVERWORLD)) {
            return biomeValue;
        }
        if (storm(level, pos)) {
            return Biome.Precipitation.SNOW;
        }
        int forced = mode(level);
        boolean eligible = SeasonBiomeRules.permanentSnow(level.getBiome(pos));
        // Forced mode 1 snows everywhere, and other non-zero modes snow only in permanent-snow
        // biomes and give no precipitation elsewhere; without a forced mode, rain in a
        // permanent-snow biome whose key path contains neither peak, mountain nor slope and is not
        // grove becomes no precipitation, and every other case keeps the biome value.
        return forced != 0 ? forced == 1 || eligible ? Biome.Precipitation.SNOW : Biome.Precipitation.NONE : eligible && !(level.getBiome(pos).unwrapKey().map(key -> key.identifier().getPath()).orElse("").contains("peak") || level.getBiome(pos).unwrapKey().map(key -> key.identifier().getPath()).orElse("").contains("mountain") || level.getBiome(pos).unwrapKey().map(key -> key.identifier().getPath()).orElse("").contains("slope") || level.getBiome(pos).unwrapKey().map(key -> key.identifier().getPath()).orElse("").equals("grove")) && biomeValue == Biome.Precipitation.RAIN ? Biome.Precipitation.NONE : biomeValue;
    }

    public static int snowfall(CommandSourceStack source, boolean anyBiome) throws CommandSyntaxException {
        MinecraftServer server = source.getServer();
        // The vanilla rain runs 300 seconds, matching the 6000 ticks of saved snowfall started on
        // the next line; mode 1 means any biome and mode 2 the restricted set.
        server.getCommands().getDispatcher().execute("weather rain 300s", source);
        SeasonSavedData.get(server).startSnowfall(anyBiome ? 1 : 2, 6000);
        // Broadcast after the saved data changes so clients receive the new snowfall state.
        SeasonNetwork.broadcast(server);
        source.sendSuccess(() -> Component.translatable("message.the_seasons.snowfall"), true);
        return 1;
    }

    public static int command(CommandSourceStack source, int seconds) {
        // Eligibility is checked only when starting a storm, at the block containing the command
        // source; zero stops any blizzard without that check.
        if (seconds > 0 && !eligible(source.getLevel(), BlockPos.containing(source.getPosition()))) {
            source.sendFailure(Component.translatable("message.the_seasons.snowstorm_unavailable"));
            return 0;
        }
        if (seconds == 0) {
            SeasonController.stopBlizzard(source.getServer());
        } else {
            // Seconds become ticks at 20 per second, so 30 gives 600.
            SeasonController.triggerBlizzard(source.getServer(), seconds * 20);
        }
        SeasonNetwork.broadcast(source.getServer());
        return 1;
    }

    public static void tick(MinecraftServer server) {
        SeasonSavedData data = SeasonSavedData.get(server);
        // Snowfall counts down on every server tick, before any of the checks below.
        data.tickSnowfall();
        long time = server.overworld().getGameTime();
        // Once a second, send the wind to players in snowfall or a storm.
        if (time % 20 == 0) {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                // The forced-snowfall test is grouped by precedence as mode, seasons and overworld
                // together, so a storm alone also qualifies a player.
                if (mode(player.level()) != 0 && SeasonsConfig.INSTANCE.seasonsEnabled && player.level().dimension().equals(Level.OVERWORLD)
                        || storm(player.level(), player.blockPosition())) {
                    SeasonNetwork.sendWind(player, data.windAngle(), WindWeather.strength(player));
                }
            }
        }
        if (SeasonsConfig.INSTANCE.seasonsEnabled && SeasonsConfig.INSTANCE.snowEnabled && data.snowfallTicks() > 0 && time % 20 == 0) {
            for (ServerPlayer player : server.overworld().players()) {
                ServerLevel level = server.overworld();
                for (int attempt = 0; attempt < SeasonsConfig.INSTANCE.snowPlacementAttempts; attempt++) {
                    // Samples a random column up to 24 blocks away on each horizontal axis around
                    // the player.
                    BlockPos sample = player.blockPosition().offset(level.getRandom().nextInt(49) - 24, 0, level.getRandom().nextInt(49) - 24);
                    if (!level.hasChunkAt(sample)) {
                        continue;
                    }
                    BlockPos top = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, sample);
                    // Passing NONE as the biome value means only a storm or a forced snowfall can
                    // yield snow here, so natural biome snow adds no layers.
                    if (precipitation(level, top, Biome.Precipitation.NONE) != Biome.Precipitation.SNOW || !level.canSeeSky(top)) {
                        continue;
                    }
                    if (level.getBlockState(top.below()).is(Blocks.SNOW)) {
                        top = top.below();
                    }
                    BlockState existing = level.getBlockState(top);
                    // Layers grow one at a time up to the configured maximum; a column already at
                    // that height gets nothing more.
                    if (existing.is(Blocks.SNOW) && existing.getValue(SnowLayerBlock.LAYERS) < SeasonsConfig.INSTANCE.maximumSnowLayers) {
                        level.setBlock(top, existing.cycle(SnowLayerBlock.LAYERS), Block.UPDATE_ALL);
                    } else if (existing.isAir() && Blocks.SNOW.defaultBlockState().canSurvive(level, top)) {
                        level.setBlock(top, Blocks.SNOW.defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
            }
        }
        // Everything below is blizzard-only and stops once the saved blizzard counter reaches
        // zero.
        if (!SeasonsConfig.INSTANCE.seasonsEnabled || !SeasonsConfig.INSTANCE.blizzardsEnabled || data.blizzardTicks() == 0) {
            return;
        }
        for (ServerPlayer player : server.overworld().players()) {
            ServerLevel level = player.level();
            BlockPos center = player.blockPosition();
            if (!storm(level, center)) {
                continue;
            }
            float intensity = strength(level, center);
            // Gusts push only players under open sky who are neither spectators nor in creative,
            // along the saved wind angle, with a slight upward lift; syncVelocity marks the push
            // for sending to the client.
            if (BlizzardRules.gust(time) && level.canSeeSky(center) && !player.isSpectator() && !player.isCreative()) {
                double force = SeasonsConfig.INSTANCE.blizzardWindStrength * 2.0 * intensity;
                player.push(Math.cos(data.windAngle()) * force, 0.004, Math.sin(data.windAngle()) * force);
                player.syncVelocity = true;
            }
            // Once a second, pile snow or freeze water around the player.
            if (time % 20 == 0) {
                // Blizzards make twice the configured attempts, and each column is rechecked for a
                // storm since eligibility can differ across biomes.
                for (int attempt = 0; attempt < SeasonsConfig.INSTANCE.snowPlacementAttempts * 2; attempt++) {
                    int x = center.getX() + level.getRandom().nextInt(49) - 24;
                    int z = center.getZ() + level.getRandom().nextInt(49) - 24;
                    BlockPos top = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, center.getY(), z));
                    if (!level.hasChunkAt(top) || !level.canSeeSky(top) || !storm(level, top)) {
                        continue;
                    }
                    BlockState surface = level.getBlockState(top.below());
                    // Open water under the top position is frozen, and any other surface gets a
                    // drift attempt, each with its own random roll.
                    if (surface.is(Blocks.WATER)) {
                        freezeWater(level, top.below(), data.blizzardAge(), intensity, level.getRandom().nextDouble());
                    } else {
                        accumulate(level, top, intensity, level.getRandom().nextDouble());
                    }
                }
                // Every fifth second, animals under open sky within 32 blocks of the player try 24
                // random spots within 8 blocks for one that is covered with two free blocks, then
                // walk there at speed 1.1.
                if (time % 100 == 0) {
                    for (Animal animal : level.getEntitiesOfClass(Animal.class, player.getBoundingBox().inflate(32))) {
                        if (!level.canSeeSky(animal.blockPosition())) {
                            continue;
                        }
                        BlockPos shelter = null;
                        for (int attempt = 0; attempt < 24; attempt++) {
                            BlockPos sample = animal.blockPosition().offset(level.getRandom().nextInt(17) - 8, 0, level.getRandom().nextInt(17) - 8);
                            if (!level.canSeeSky(sample) && level.isEmptyBlock(sample) && level.isEmptyBlock(sample.above())) {
                                shelter = sample;
                                break;
                            }
                        }
                        if (shelter != null) {
                            animal.getNavigation().moveTo(shelter.getX() + 0.5, shelter.getY(), shelter.getZ() + 0.5, 1.1);
                        }
                    }
                }
            }
        }
    }
}
