/*
 * Simulates weather marks on the faces of overworld glass blocks and lets players clean or seal
 * them. Each glass position stores one long holding six 10-bit face values, indexed by Direction
 * ordinal, which face and withFace read and write. Every 20 server ticks, tick scans the glass in
 * the 5x5 chunks around each player and runs evolve on each face. It saves the result in
 * WindowWeatherData and pushes it to nearby clients through send. interact and removed edit or
 * clear the same stored longs between passes, and exclusive keeps the marks in allowed
 * combinations.
 */
package dev.zenrivia.gameplay;

import dev.zenrivia.calendar.Season;
import dev.zenrivia.calendar.SeasonCalendar;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.network.SeasonNetwork;
import dev.zenrivia.platform.Platform;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;

public final class WindowWeather {
    /**
     * Six faces of ten bits use 60 of the long's 64 bits. Within a face, bits 0-1 hold the rain
     * level, bits 2-3 the ice level, bit 4 sand, bit 5 leaves, bit 6 honey, bits 7-8 a wash
     * countdown and bit 9 the water lock.
     */
    public static final int FACE_BITS = 10;
    public static final int RAIN_MASK = 0b11;
    public static final int ICE_MASK = 0b1100;
    public static final int SAND = 1 << 4;
    public static final int LEAVES = 1 << 5;
    public static final int HONEY = 1 << 6;
    public static final int WASH_MASK = 0b110 << 6;
    public static final int WATER_LOCK = 1 << 9;

    private WindowWeather() {
    }

    /**
     * A bucket only works on a face that has rain or ice and is not already washing or water
     * locked.
     */
    public static boolean bucketAllowed(int value) {
        return (value & (RAIN_MASK | ICE_MASK)) != 0 && (value & (WASH_MASK | WATER_LOCK)) == 0;
    }

    public static boolean glass(BlockState state) {
        return state.is(Blocks.GLASS) || state.is(Blocks.GLASS_PANE);
    }

    /**
     * Example: Direction ordinals run 0 to 5, so the face with ordinal 2 sits in bits 20-29 and is
     * shifted down and masked to 10 bits.
     */
    public static int face(long state, Direction direction) {
        return (int) (state >>> (direction.ordinal() * FACE_BITS) & ((1L << FACE_BITS) - 1));
    }

    /**
     * Clears the face's 10-bit slot before OR-ing in the new value. The value is trimmed to 10
     * bits first, so it cannot spill into a neighbouring face.
     */
    public static long withFace(long state, Direction direction, int value) {
        int shift = direction.ordinal() * FACE_BITS;
        long mask = ((1L << FACE_BITS) - 1) << shift;
        return (state & ~mask) | ((long) (value & ((1 << FACE_BITS) - 1)) << shift);
    }

    /**
     * Older saves packed each face into 9 bits. Each slot is spread into the 10-bit layout, so an
     * upgraded value never has the water lock bit set.
     */
    public static long upgradeLegacy(long legacy) {
        long upgraded = 0;
        for (Direction direction : Direction.values()) {
            int value = (int) (legacy >>> (direction.ordinal() * 9) & 0x1ff);
            upgraded = withFace(upgraded, direction, value);
        }
        return upgraded;
    }

    /**
     * Ice clears rain, wash and sand but keeps honey and the lock. Sand without ice clears rain,
     * honey, wash and the lock. With neither, honey and the lock are dropped.
     */
    private static int exclusive(int value) {
        if ((value & ICE_MASK) != 0) {
            return value & ~(RAIN_MASK | WASH_MASK | SAND);
        }
        if ((value & SAND) != 0) {
            return value & ~(RAIN_MASK | HONEY | WASH_MASK | WATER_LOCK);
        }
        return value & ~(HONEY | WATER_LOCK);
    }

    /**
     * Leaves never settle during winter in a seasonal-climate biome. Otherwise the nearest leaf
     * block 1 to 12 blocks above, within 4 blocks sideways, must not be a conifer. On a distance
     * tie, the first block found wins.
     */
    private static boolean leavesCanSettle(ServerLevel level, BlockPos outside) {
        Holder<Biome> biome = level.getBiome(outside);
        if (SeasonCalendar.current(level).season() == Season.WINTER && SeasonBiomeRules.seasonalClimate(biome)) {
            return false;
        }

        BlockState candidate = null;
        double distance = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.betweenClosed(outside.offset(-4, 1, -4), outside.offset(4, 12, 4))) {
            BlockState state = level.getBlockState(pos);
            if (state.is(BlockTags.LEAVES) && pos.distSqr(outside) < distance) {
                candidate = state;
                distance = pos.distSqr(outside);
            }
        }
        if (candidate == null) {
            return false;
        }
        String path = BuiltInRegistries.BLOCK.getKey(candidate.getBlock()).getPath();
        // The registry path is split on underscores and matched by whole word, so spruce_leaves is
        // rejected.
        for (String word : path.split("_")) {
            if (word.equals("spruce") || word.equals("pine") || word.equals("fir") || word.equals("cedar")) {
                return false;
            }
        }
        return true;
    }

    public static void tick(MinecraftServer server) {
        // Runs once every 20 ticks, and only for the overworld.
        if (server.getTickCount() % 20 != 0 || !SeasonsConfig.INSTANCE.windowWeatherEnabled) {
            return;
        }
        ServerLevel level = server.overworld();
        WindowWeatherData data = WindowWeatherData.get(level);
        // windows collects each glass position found. loadedChunks records each chunk key once, so
        // overlapping player areas are scanned a single time.
        Set<Long> windows = new HashSet<>();
        Set<Long> loadedChunks = new HashSet<>();
        for (ServerPlayer player : level.players()) {
            int chunkX = player.blockPosition().getX() >> 4;
            int chunkZ = player.blockPosition().getZ() >> 4;
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    int x = chunkX + dx;
                    int z = chunkZ + dz;
                    // Shift binds tighter than &, and & tighter than ^, so the key is (x << 32) ^
                    // (z & 0xffffffff). The key is recorded even when the chunk is not loaded.
                    long position = (long) x << 32 ^ z & 0xffffffffL;
                    if (!loadedChunks.add(position) || !level.hasChunk(x, z)) {
                        continue;
                    }
                    level.getChunk(x, z).findBlocks(WindowWeather::glass, (pos, state) -> windows.add(pos.asLong()));
                }
            }
        }
        // Iterates a copy because data.set removes entries from the same map. Stored windows in
        // scanned, loaded chunks that are no longer glass are reset to 0, which deletes them, and
        // clients are told.
        for (String key : Set.copyOf(data.windows.keySet())) {
            BlockPos pos = BlockPos.of(Long.parseLong(key));
            long chunk = (long) (pos.getX() >> 4) << 32 ^ pos.getZ() >> 4 & 0xffffffffL;
            if (loadedChunks.contains(chunk) && level.hasChunkAt(pos) && !glass(level.getBlockState(pos))) {
                data.set(pos.asLong(), 0);
                send(level, pos.asLong(), 0);
            }
        }
        // Every glass block found is evolved and rebroadcast each pass. data.set skips marking
        // dirty when nothing changed, but send still goes out.
        for (long position : windows) {
            BlockPos pos = BlockPos.of(position);
            long state = data.state(position);
            for (Direction direction : Direction.values()) {
                int value = evolve(level, pos, direction, face(state, direction));
                state = withFace(state, direction, value);
            }
            data.set(position, state);
            send(level, position, state);
        }
    }

    private static int evolve(ServerLevel level, BlockPos pos, Direction direction, int value) {
        BlockPos outside = pos.relative(direction);
        // A face counts as outdoors when its neighbour is air at or above the motion-blocking
        // heightmap.
        boolean outdoors = level.isEmptyBlock(outside)
                && outside.getY() >= level.getHeight(Heightmap.Types.MOTION_BLOCKING, outside.getX(), outside.getZ());
        boolean dune = outdoors && WindWeather.sandstorm(level, outside);
        // A sandstorm replaces the whole top face with sand. Otherwise stale sand on the top face
        // is cleared before the normal rules apply.
        if (direction == Direction.UP) {
            if (dune) {
                return SAND;
            }
            value &= ~SAND;
        }
        value = exclusive(value);
        // Bits 7-8 count down: subtracting 1 << 7 steps 3, 2, 1, 0. A bucket wash therefore holds
        // the face unchanged for three passes, with no weather applied.
        if ((value & WASH_MASK) != 0) {
            return value - (1 << 7);
        }
        if (!outdoors) {
            return value;
        }

        int rain = value & RAIN_MASK;
        int ice = (value & ICE_MASK) >> 2;
        Biome.Precipitation precipitation = SnowWeather.precipitationAt(level, outside);
        // Deserts in snow mode 0 get no rain or snow on windows even while it rains.
        boolean wet = outdoors && level.isRaining()
                && precipitation != Biome.Precipitation.NONE
                && !(WindWeather.desert(level, outside) && SnowWeather.mode(level) == 0);
        boolean snowy = wet && precipitation == Biome.Precipitation.SNOW;
        boolean rainy = wet && !snowy;

        // Top and bottom faces never hold rain. In rain, a side face rises to at least 2 and at
        // most 3: 0 becomes 2 and 2 becomes 3. Once rain stops, the level falls to 1 and then
        // clears with a 3% chance per pass.
        if (direction == Direction.UP || direction == Direction.DOWN) {
            rain = 0;
        } else if (rainy) {
            rain = Math.min(3, Math.max(2, rain + 1));
        } else if (rain > 1) {
            rain = 1;
        } else if (rain == 1 && level.getRandom().nextFloat() < 0.03F) {
            rain = 0;
        }

        // Adding the packed position to the pass counter staggers windows so they don't all frost
        // together. Ice grows about one level every 10 passes, or every 3 in a storm, capped at 3.
        if (snowy
                && Math.floorMod(level.getGameTime() / 20L + pos.asLong(),
                SnowWeather.storm(level, pos) ? 3 : 10) == 0) {
            ice = Math.min(3, ice + 1);
        } else if (!snowy && ice > 0 && (value & (HONEY | WATER_LOCK)) == 0
                && level.getRandom().nextFloat() < 0.15F) {
            // Without snow, ice melts one level with a 15% chance per pass, but honey or the water
            // lock stop it melting.
            ice--;
        }

        if (dune) {
            value |= SAND;
        }
        // The 0.5% roll comes first, so the block scan in leavesCanSettle rarely runs.
        if ((value & LEAVES) == 0 && level.getRandom().nextFloat() < 0.005F && leavesCanSettle(level, outside)) {
            value |= LEAVES;
        }
        // Puts rain and ice back into their fields and normalizes again, so ice clears any rain or
        // sand set this pass.
        return exclusive((value & ~(RAIN_MASK | ICE_MASK)) | rain | (ice << 2));
    }

    public static void removed(ServerLevel level, BlockPos pos, BlockState oldState, BlockState newState) {
        // Only a change of block type clears the face data, so a state change within the same
        // block keeps it. Glass becoming a pane counts as a change.
        if (!oldState.is(newState.getBlock()) && glass(oldState)) {
            WindowWeatherData.get(level).set(pos.asLong(), 0);
            send(level, pos.asLong(), 0);
        }
    }

    private static void send(ServerLevel level, long position, long state) {
        BlockPos center = BlockPos.of(position);
        for (ServerPlayer player : level.players()) {
            // 16384 is 128 squared, so only players within 128 blocks whose connection accepts the
            // window packet are updated.
            if (player.blockPosition().distSqr(center) <= 16384.0
                    && Platform.canSend(player, SeasonNetwork.Window.TYPE)) {
                Platform.send(player, new SeasonNetwork.Window(position, state));
            }
        }
    }

    /**
     * Returns true when the click was consumed. The clicked face picks which 10-bit slot is
     * edited.
     */
    public static boolean interact(ServerPlayer player, InteractionHand hand, BlockHitResult hit) {
        ServerLevel level = player.level();
        BlockPos pos = hit.getBlockPos();
        if (!SeasonsConfig.INSTANCE.seasonsEnabled || !SeasonsConfig.INSTANCE.windowWeatherEnabled
                || !level.dimension().equals(ServerLevel.OVERWORLD)
                || player.isSpectator()
                || !player.getAbilities().mayBuild
                || !level.mayInteract(player, pos)
                || !glass(level.getBlockState(pos))) {
            return false;
        }
        WindowWeatherData data = WindowWeatherData.get(level);
        long state = data.state(pos.asLong());
        int value = face(state, hit.getDirection());
        ItemStack held = player.getItemInHand(hand);
        if (held.is(Items.WATER_BUCKET)) {
            if (!bucketAllowed(value)) {
                return false;
            }
            // On ice, water seals it with the lock. Otherwise it replaces any rain with a full
            // three-pass wash.
            value = (value & ICE_MASK) != 0
                    ? (value & ~(RAIN_MASK | WASH_MASK | SAND)) | WATER_LOCK
                    : (value & ~(RAIN_MASK | WASH_MASK)) | WASH_MASK;
            if (!player.getAbilities().instabuild) {
                player.setItemInHand(hand, new ItemStack(Items.BUCKET));
            }
        } else if (held.is(Items.BRUSH)) {
            if (value == 0) {
                return false;
            }
            // The brush can only remove leaves from a locked face. If there were none, the brush
            // is not used.
            if ((value & WATER_LOCK) != 0) {
                value &= ~LEAVES;
                if (value == face(state, hit.getDirection())) {
                    return false;
                }
            } else {
                // Keeps rain and lowers ice by one level (3 becomes 2, 0 stays 0), clearing sand,
                // leaves, honey and wash.
                int melt = Math.max(0, ((value & ICE_MASK) >> 2) - 1);
                value = (value & RAIN_MASK) | (melt << 2);
            }
            held.hurtAndBreak(1, player, hand.asEquipmentSlot());
        } else if (held.is(ItemTags.PICKAXES) && (value & WATER_LOCK) != 0) {
            // A pickaxe breaks away the sealed ice together with its honey and lock.
            value &= ~(WATER_LOCK | HONEY | ICE_MASK);
            held.hurtAndBreak(1, player, hand.asEquipmentSlot());
        } else if (held.is(Items.HONEY_BOTTLE) && (value & ICE_MASK) != 0 && (value & HONEY) == 0) {
            value |= HONEY;
            if (!player.getAbilities().instabuild) {
                held.shrink(1);
                // The glass bottle goes to the emptied hand, else into the inventory, else it is
                // dropped at the player's position.
                if (held.isEmpty()) {
                    player.setItemInHand(hand, new ItemStack(Items.GLASS_BOTTLE));
                } else if (!player.getInventory().add(new ItemStack(Items.GLASS_BOTTLE))) {
                    level.addFreshEntity(new ItemEntity(level, player.getX(), player.getY(), player.getZ(),
                            new ItemStack(Items.GLASS_BOTTLE)));
                }
            }
        } else {
            return false;
        }
        // exclusive runs here too, so an edit cannot leave a forbidden combination.
        state = withFace(state, hit.getDirection(), exclusive(value));
        data.set(pos.asLong(), state);
        send(level, pos.asLong(), state);
        return true;
    }
}
