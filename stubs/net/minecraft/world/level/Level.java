// Stand-in for Minecraft: net.minecraft.world.level.Level, only the members this mod uses.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final boolean isClientSide;
    private final RandomSource random = RandomSource.create();
    private final Map<Long, NavigableMap<Integer, BlockState>> columns = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private Holder<Biome> defaultBiome;
    private long gameTime, dayTime;
    private float rainLevel, thunderLevel;
    private int seaLevel = 63;
    private Difficulty difficulty = Difficulty.NORMAL;
    private DamageSources damageSources;

    private record ScheduledTick(BlockPos pos, Block block, long due) {}

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.isClientSide = clientSide;
        this.dimensionType = NETHER.equals(dimension) ? DimensionType.NETHER : END.equals(dimension) ? DimensionType.END : DimensionType.OVERWORLD;
        this.defaultBiome = Biomes.holder(NETHER.equals(dimension) ? Biomes.NETHER_WASTES : END.equals(dimension) ? Biomes.THE_END : Biomes.PLAINS);
    }
    private static ResourceKey<Level> key(String name) { return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(name)); }
    private static long column(int x, int z) { return ChunkPos.pack(x, z); }

    public ResourceKey<Level> dimension() { return dimension; }
    @Override public DimensionType dimensionType() { return dimensionType; }
    @Override public boolean isClientSide() { return isClientSide; }
    @Override public RandomSource getRandom() { return random; }
    @Override public MinecraftServer getServer() { return null; }
    @Override public int getMinY() { return dimensionType.minY(); }
    @Override public int getHeight() { return dimensionType.height(); }
    /**
     * Sea level is 63 in every dimension until set; the game reads it from the dimension's
     * generator settings, 32 in the Nether.
     */
    @Override public int getSeaLevel() { return seaLevel; }
    public void setSeaLevel(int seaLevel) { this.seaLevel = seaLevel; }
    public Difficulty getDifficulty() { return difficulty; }
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    public DamageSources damageSources() { if (damageSources == null) damageSources = new DamageSources(registryAccess()); return damageSources; }
    public boolean mayInteract(Entity entity, BlockPos pos) { return true; }

    // Time and weather
    @Override public long getGameTime() { return gameTime; }
    public void setGameTime(long time) { gameTime = time; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    public long getOverworldClockTime() { return dayTime; }
    public boolean isDarkOutside() { long t = Math.floorMod(dayTime, 24000L); return t >= 13000L && t < 23000L; }
    public boolean isBrightOutside() { return !isDarkOutside(); }
    /**
     * partialTick is ignored; the game blends the previous and current tick's rain level by it.
     */
    public float getRainLevel(float partialTick) { return rainLevel; }
    public void setRainLevel(float level) { rainLevel = Math.max(0.0F, Math.min(1.0F, level)); }
    /**
     * partialTick is ignored here too; the game blends previous and current thunder levels before
     * the rain factor.
     */
    public float getThunderLevel(float partialTick) { return thunderLevel * rainLevel; }
    public void setThunderLevel(float level) { thunderLevel = Math.max(0.0F, Math.min(1.0F, level)); }
    public boolean isRaining() { return getRainLevel(1.0F) > 0.2F; }
    /**
     * No dimension check here; the game never reports thunder where the dimension lacks sky light
     * or has a ceiling.
     */
    public boolean isThundering() { return getThunderLevel(1.0F) > 0.9F; }
    public Biome.Precipitation getPrecipitationAt(BlockPos pos) {
        if (!isRaining()) return Biome.Precipitation.NONE;
        return getBiome(pos).value().getPrecipitationAt(pos, getSeaLevel());
    }
    public boolean isRainingAt(BlockPos pos) {
        return isRaining() && canSeeSky(pos) && getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) <= pos.getY()
                && getBiome(pos).value().getPrecipitationAt(pos, getSeaLevel()) == Biome.Precipitation.RAIN;
    }

    // Biomes
    @Override public Holder<Biome> getBiome(BlockPos pos) { return biomes.getOrDefault(column(pos.getX(), pos.getZ()), defaultBiome); }
    public void setDefaultBiome(Holder<Biome> biome) { defaultBiome = biome; }
    public void setDefaultBiome(ResourceKey<Biome> biome) { setDefaultBiome(Biomes.holder(biome)); }
    public void setBiome(BlockPos pos, Holder<Biome> biome) { setBiome(pos, 0, biome); }
    public void setBiome(BlockPos pos, ResourceKey<Biome> biome) { setBiome(pos, 0, Biomes.holder(biome)); }
    public void setBiome(BlockPos center, int radius, Holder<Biome> biome) {
        for (int x = center.getX() - radius; x <= center.getX() + radius; x++)
            for (int z = center.getZ() - radius; z <= center.getZ() + radius; z++)
                if (biome == null) biomes.remove(column(x, z)); else biomes.put(column(x, z), biome);
    }
    public void clearBiomes() { biomes.clear(); }

    // Blocks
    @Override public BlockState getBlockState(BlockPos pos) {
        NavigableMap<Integer, BlockState> col = columns.get(column(pos.getX(), pos.getZ()));
        BlockState state = col == null ? null : col.get(pos.getY());
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }
    @Override public int getHeight(Heightmap.Types type, int x, int z) {
        NavigableMap<Integer, BlockState> col = columns.get(column(x, z));
        if (col != null) for (Map.Entry<Integer, BlockState> e : col.descendingMap().entrySet()) if (type.isOpaque().test(e.getValue())) return e.getKey() + 1;
        return getMinY();
    }
    /**
     * Any stored block above, even glass, hides the sky; the game uses sky light, which
     * see-through blocks pass.
     */
    @Override public boolean canSeeSky(BlockPos pos) {
        NavigableMap<Integer, BlockState> col = columns.get(column(pos.getX(), pos.getZ()));
        return col == null || col.tailMap(pos.getY(), false).isEmpty();
    }
    @Override public LevelChunk getChunk(int x, int z) { return new LevelChunk(this, new ChunkPos(x, z)); }
    public LevelChunk getChunkAt(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4); }
    public void forEachBlock(ChunkPos chunk, BiConsumer<BlockPos, BlockState> output) {
        for (int x = chunk.getMinBlockX(); x <= chunk.getMaxBlockX(); x++)
            for (int z = chunk.getMinBlockZ(); z <= chunk.getMaxBlockZ(); z++) {
                NavigableMap<Integer, BlockState> col = columns.get(column(x, z));
                if (col != null) for (Map.Entry<Integer, BlockState> e : List.copyOf(col.entrySet())) output.accept(new BlockPos(x, e.getKey(), z), e.getValue());
            }
    }
    public void forEachBlock(BiConsumer<BlockPos, BlockState> output) {
        for (Map.Entry<Long, NavigableMap<Integer, BlockState>> c : List.copyOf(columns.entrySet())) {
            int x = (int) (long) c.getKey(), z = (int) (c.getKey() >> 32);
            for (Map.Entry<Integer, BlockState> e : List.copyOf(c.getValue().entrySet())) output.accept(new BlockPos(x, e.getKey(), z), e.getValue());
        }
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }
    /**
     * UPDATE_NEIGHBORS brings no neighborChanged calls here as it does in the game; neighbours
     * only get the shape updates below.
     */
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        long key = column(pos.getX(), pos.getZ());
        if (state.isAir()) { NavigableMap<Integer, BlockState> col = columns.get(key); if (col != null) { col.remove(pos.getY()); if (col.isEmpty()) columns.remove(key); } }
        else columns.computeIfAbsent(key, k -> new TreeMap<>()).put(pos.getY(), state);
        BlockEntity existing = blockEntities.get(pos);
        if (existing != null && (old.getBlock() != state.getBlock() || !state.hasBlockEntity())) { existing.setRemoved(); blockEntities.remove(pos); existing = null; }
        if (existing != null) existing.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock entityBlock) { BlockEntity created = entityBlock.newBlockEntity(pos, state); if (created != null) setBlockEntity(created); }
        setBlocksDirty(pos, old, state);
        if (old.getBlock() != state.getBlock() && this instanceof ServerLevel server) old.affectNeighborsAfterRemoval(server, pos, (flags & Block.UPDATE_MOVE_BY_PISTON) != 0);
        // onPlace runs on client levels too; the game calls it only on the server.
        if (old.getBlock() != state.getBlock()) state.onPlace(this, pos, old, (flags & Block.UPDATE_MOVE_BY_PISTON) != 0);
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) updateNeighbourShapes(pos, flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS), recursionLeft - 1);
        return true;
    }
    protected void updateNeighbourShapes(BlockPos pos, int flags, int recursionLeft) {
        BlockState source = getBlockState(pos);
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = pos.relative(direction);
            BlockState current = getBlockState(neighbor);
            if (current.isAir()) continue;
            BlockState updated = current.updateShape(this, this, neighbor, direction.getOpposite(), pos, source, random);
            if (updated != current) {
                if (updated.isAir() && !current.isAir() && (flags & Block.UPDATE_SUPPRESS_DROPS) == 0) destroyBlock(neighbor, true, null, recursionLeft);
                else setBlock(neighbor, updated, flags, recursionLeft);
            }
        }
    }
    public void setBlocksDirty(BlockPos pos, BlockState oldState, BlockState newState) {}
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    public void setSectionRangeDirty(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {}
    /** A neighbouring redstone block is a signal. */
    public boolean hasNeighborSignal(BlockPos pos) {
        // Levers, torches, powered wire and other sources give no signal here; the game asks each
        // neighbour for its signal.
        for (Direction direction : Direction.values()) if (getBlockState(pos.relative(direction)).is(Blocks.REDSTONE_BLOCK)) return true;
        return false;
    }
    @Override public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        // Always leaves air, even where the block holds a fluid; the game leaves the fluid's own
        // block, so a waterlogged block turns to water.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | (movedByPiston ? Block.UPDATE_MOVE_BY_PISTON : 0));
    }
    @Override public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        levelEvent(2001, pos, Block.getId(state));
        if (drop) Block.dropResources(state, this, pos);
        boolean removed = setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL, recursionLeft);
        if (removed) gameEvent(GameEvent.BLOCK_DESTROY, pos.getCenter(), GameEvent.Context.of(breaker, state));
        return removed;
    }

    // Block entities and ticks
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void setBlockEntity(BlockEntity entity) {
        BlockEntity old = blockEntities.put(entity.getBlockPos(), entity);
        if (old != null && old != entity) old.setRemoved();
        entity.setLevel(this);
        entity.clearRemoved();
    }
    public void removeBlockEntity(BlockPos pos) { BlockEntity old = blockEntities.remove(pos); if (old != null) old.setRemoved(); }
    public List<BlockEntity> blockEntities() { return List.copyOf(blockEntities.values()); }
    /**
     * Repeats for one position and block pile up and all run; the game drops a tick already
     * pending for them.
     */
    @Override public void scheduleTick(BlockPos pos, Block block, int delay) { scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay)); }
    public boolean hasScheduledTick(BlockPos pos, Block block) { return scheduledTicks.stream().anyMatch(t -> t.pos.equals(pos) && t.block == block); }
    public void tickBlockEntities() {
        if (!scheduledTicks.isEmpty() && this instanceof ServerLevel server) {
            List<ScheduledTick> due = new ArrayList<>();
            for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext();) { ScheduledTick t = it.next(); if (t.due <= gameTime) { due.add(t); it.remove(); } }
            for (ScheduledTick t : due) { BlockState state = getBlockState(t.pos); if (state.is(t.block)) state.tick(server, t.pos, random); }
        }
        for (BlockEntity entity : blockEntities()) if (!entity.isRemoved()) tickBlockEntity(entity);
    }
    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T entity) {
        BlockState state = getBlockState(entity.getBlockPos());
        if (!(state.getBlock() instanceof EntityBlock block)) return;
        BlockEntityTicker<T> ticker = block.getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) entity.getType());
        if (ticker != null) ticker.tick(this, entity.getBlockPos(), state, entity);
    }
    public void randomTick(BlockPos pos) { BlockState state = getBlockState(pos); if (this instanceof ServerLevel server && state.isRandomlyTicking()) state.randomTick(server, pos, random); }

    // Entities
    @Override public boolean addFreshEntity(Entity entity) { if (!entities.contains(entity)) entities.add(entity); return true; }
    public void removeEntity(Entity entity) { entities.remove(entity); }
    private List<Entity> live() { entities.removeIf(Entity::isRemoved); return List.copyOf(entities); }
    public Iterable<Entity> getAllEntities() { return live(); }
    public Entity getEntity(int id) { for (Entity e : live()) if (e.getId() == id) return e; return null; }
    public Entity getEntity(UUID uuid) { for (Entity e : live()) if (e.getUUID().equals(uuid)) return e; return null; }
    @Override public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : live()) if (e != except && e.getBoundingBox().intersects(box) && predicate.test(e)) out.add(e);
        return out;
    }
    public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> true); }
    @Override public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : live()) if (type.isInstance(e) && e.getBoundingBox().intersects(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    @Override public List<? extends Player> players() { List<Player> out = new ArrayList<>(); for (Entity e : live()) if (e instanceof Player p) out.add(p); return out; }
    public Player getNearestPlayer(double x, double y, double z, double distance, Predicate<Entity> predicate) {
        Player best = null;
        double bestDist = -1;
        for (Player p : players()) {
            if (predicate != null && !predicate.test(p)) continue;
            double d = p.distanceToSqr(x, y, z);
            if ((distance < 0 || d < distance * distance) && (bestDist < 0 || d < bestDist)) { best = p; bestDist = d; }
        }
        return best;
    }
    /**
     * creativePlayers true lets every player through here, while in the game true leaves out
     * creative and spectator players; false skips spectators in both.
     */
    public Player getNearestPlayer(double x, double y, double z, double distance, boolean creativePlayers) { return getNearestPlayer(x, y, z, distance, e -> creativePlayers || !e.isSpectator()); }
    public Player getNearestPlayer(Entity entity, double distance) { return getNearestPlayer(entity.getX(), entity.getY(), entity.getZ(), distance, false); }
    /**
     * Spectators count here if alive; the game leaves them out.
     */
    public boolean hasNearbyAlivePlayer(double x, double y, double z, double distance) { return getNearestPlayer(x, y, z, distance, Entity::isAlive) != null; }

    // Effects that only show in a real game
    public void playSound(Entity source, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {}
    public void playSound(Entity source, double x, double y, double z, Holder<SoundEvent> sound, SoundSource category, float volume, float pitch) {}
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch, boolean distanceDelay) {}
    public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch, boolean distanceDelay) {}
    public void addAlwaysVisibleParticle(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    /**
     * Runs the entity's handler at once; the game's base level does nothing here and a server
     * level sends the event to clients.
     */
    public void broadcastEntityEvent(Entity entity, byte event) { entity.handleEntityEvent(event); }
}
