// Stand-in for Minecraft: net.minecraft.server.level.ServerLevel, only the members this mod uses.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.saveddata.WeatherData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final WeatherData weatherData = new WeatherData();
    private final GameRules gameRules = new GameRules();
    private StructureTemplateManager structureTemplateManager;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        String ns = dimension.identifier().getNamespace(), path = dimension.identifier().getPath();
        this.dataStorage = new DimensionDataStorage(dimension.equals(Level.OVERWORLD) ? server.getWorldPath().resolve("data")
                : server.getWorldPath().resolve("dimensions").resolve(ns).resolve(path).resolve("data"));
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public WeatherData getWeatherData() { return weatherData; }
    public GameRules getGameRules() { return gameRules; }
    /**
     * Always 0 in this stub; the game returns the world's seed.
     */
    public long getSeed() { return 0L; }
    @Override public List<ServerPlayer> players() { List<ServerPlayer> out = new ArrayList<>(); for (Entity e : getAllEntities()) if (e instanceof ServerPlayer p) out.add(p); return out; }
    /** Adds the entity and posts StartTracking as the entity tracker does: for each player here when an entity comes, for each entity here when a player comes. */
    @Override public boolean addFreshEntity(Entity entity) {
        List<Entity> present = new ArrayList<>();
        getAllEntities().forEach(present::add);
        super.addFreshEntity(entity);
        if (present.contains(entity)) return true;
        for (Entity other : present) {
            if (other instanceof ServerPlayer player) NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
            if (entity instanceof ServerPlayer player) NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
        }
        return true;
    }
    public void addNewPlayer(ServerPlayer player) { player.setLevel(this); addFreshEntity(player); }
    public void removePlayer(ServerPlayer player) { removeEntity(player); }
    public synchronized StructureTemplateManager getStructureTemplateManager() { if (structureTemplateManager == null) structureTemplateManager = new StructureTemplateManager(); return structureTemplateManager; }
    /**
     * Both overloads send nothing and return 0 in this stub; the game sends particle packets to
     * nearby players and returns how many received them.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }
    public <T extends ParticleOptions> int sendParticles(T particle, boolean overrideLimiter, boolean alwaysShow, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }
    /** Sends the sound to the players within hearing (16 blocks, farther when louder), as the server does. */
    @Override public void playSound(Entity source, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {
        double range = 16.0 * Math.max(1.0F, volume);
        for (ServerPlayer player : players()) if (player != source && player.distanceToSqr(x, y, z) < range * range) player.connection.send(new ClientboundSoundPacket(sound, category, x, y, z, volume, pitch));
    }
    /**
     * Does nothing in this stub; the game passes the event on to the game-event listeners near the
     * position.
     */
    @Override public void gameEvent(Holder<GameEvent> event, Vec3 pos, GameEvent.Context context) {}

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        weatherData.setClearWeatherTime(clearTime);
        weatherData.setRainTime(weatherTime);
        weatherData.setThunderTime(weatherTime);
        weatherData.setRaining(raining);
        weatherData.setThundering(thundering);
    }

    public void tick() {
        if (gameRules.get(GameRules.ADVANCE_WEATHER)) advanceWeatherCycle();
        setGameTime(getGameTime() + 1);
        if (gameRules.get(GameRules.ADVANCE_TIME)) setDayTime(getDayTime() + 1);
        int speed = gameRules.get(GameRules.RANDOM_TICK_SPEED);
        if (speed > 0) {
            List<BlockPos> ticking = new ArrayList<>();
            // The game picks speed random positions in each 16×16×16 section; here each block
            // instead gets a chance of speed in 4096, which gives the same average: with speed 3,
            // a section of 4096 blocks expects 4096 × 3 / 4096 = 3 picks.
            forEachBlock((pos, state) -> { if (state.isRandomlyTicking() && getRandom().nextInt(4096) < speed) ticking.add(pos.immutable()); });
            for (BlockPos pos : ticking) randomTick(pos);
        }
        for (Entity entity : getAllEntities()) if (!entity.isRemoved()) entity.tick();
        tickBlockEntities();
    }

    private void advanceWeatherCycle() {
        WeatherData w = weatherData;
        RandomSource random = getRandom();
        int clear = w.getClearWeatherTime();
        if (clear > 0) {
            w.setClearWeatherTime(clear - 1);
            w.setThunderTime(w.isThundering() ? 0 : 1);
            w.setRainTime(w.isRaining() ? 0 : 1);
            w.setThundering(false);
            w.setRaining(false);
        } else {
            int thunder = w.getThunderTime();
            if (thunder > 0) { if (--thunder == 0) w.setThundering(!w.isThundering()); }
            else thunder = w.isThundering() ? 3600 + random.nextInt(12000) : 12000 + random.nextInt(168000);
            w.setThunderTime(thunder);
            int rain = w.getRainTime();
            if (rain > 0) { if (--rain == 0) w.setRaining(!w.isRaining()); }
            else rain = w.isRaining() ? 12000 + random.nextInt(12000) : 12000 + random.nextInt(168000);
            w.setRainTime(rain);
        }
        float rainLevel = getRainLevel(1.0F), thunderLevel = getThunderLevel(1.0F);
        setThunderLevel(Math.max(0.0F, Math.min(1.0F, thunderLevel + (w.isThundering() ? 0.01F : -0.01F))));
        setRainLevel(Math.max(0.0F, Math.min(1.0F, rainLevel + (w.isRaining() ? 0.01F : -0.01F))));
    }
}
