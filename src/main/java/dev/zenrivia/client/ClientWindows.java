/*
 * Gives glass blocks weather overlays chosen per face from state the server sends. initialize
 * registers one model per pane mask, face, kind and stage, and wraps each glass block model in
 * thirty WindowOverlay layers. receive stores each block's packed state in WINDOWS, records
 * animation start ticks in ANIMATIONS when certain face bits turn on, and marks nearby sections
 * for re-render. tick clears both maps when the level changes, advances and expires animations,
 * spawns snowflakes and drops far windows. At render time WindowOverlay.select reads the same maps
 * to pick a stage and loads the model by key.
 */
package dev.zenrivia.client;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.gameplay.WindowWeather;
import dev.zenrivia.network.SeasonNetwork;
import dev.zenrivia.platform.ClientModels;
import dev.zenrivia.platform.SeasonalModel;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

public final class ClientWindows {
    /**
     * Packed block position to packed window state; zero states are removed rather than stored.
     */
    private static final Map<Long, Long> WINDOWS = new ConcurrentHashMap<>();
    private static final Map<String, Identifier> MODELS = new ConcurrentHashMap<>();
    /**
     * Level the maps belong to; animationFrame also reads its game time.
     */
    private static ClientLevel owner;
    private static boolean lastSandstorm;
    private static final int ANIMATION_FRAMES = 25;
    /**
     * Start ticks per position, -1 when unused: slots 0-5 are wash, 6-11 leaves, 12-17 sand and
     * 18-23 water lock, each offset by the face ordinal.
     */
    private static final Map<Long, long[]> ANIMATIONS = new ConcurrentHashMap<>();

    private ClientWindows() {
    }

    public static void initialize() {
        String[] kinds = {"rain", "ice", "sand", "leaves", "wash"};
        // Mask -1 serves non-pane glass and 0-15 the pane connections. Stages per face total
        // 3+3+17+25+25 = 73, so 73 × 6 faces × 17 masks = 7446 models.
        for (int mask = -1; mask < 16; mask++) {
            for (Direction face : Direction.values())
                for (String kind : kinds) {
                    int stages = kind.equals("wash") || kind.equals("leaves") ? ANIMATION_FRAMES
                            : kind.equals("sand") ? 17 : 3;
                    for (int stage = 1; stage <= stages; stage++) {
                        String key = key(mask, face, kind, stage);
                        Identifier id = ZenriVia.id(key);
                        MODELS.put(key, id);
                        ClientModels.addModel(id, ZenriVia.id("block/" + key));
                    }
                }
        }
        ClientModels.modify((state, model) -> {
            if (!WindowWeather.glass(state)) return model;
            int pane = -1;
            // Connection bits are north 1, east 2, south 4, west 8, so a pane joined north and
            // south gets 5.
            if (state.is(Blocks.GLASS_PANE))
                pane = (state.getValue(BlockStateProperties.NORTH) ? 1 : 0)
                        | (state.getValue(BlockStateProperties.EAST) ? 2 : 0)
                        | (state.getValue(BlockStateProperties.SOUTH) ? 4 : 0)
                        | (state.getValue(BlockStateProperties.WEST) ? 8 : 0);
            BlockStateModel result = model;
            // Wraps six faces by five kinds, thirty nested layers around the base model.
            for (Direction face : Direction.values())
                for (String kind : kinds) result = new WindowOverlay(result, pane, face, kind);
            return result;
        });
    }

    private static String key(int mask, Direction face, String kind, int stage) {
        // key(5, NORTH, "ice", 2) gives "window/5/north_ice_2".
        return "window/" + mask + "/" + face.getName() + "_" + kind + "_" + stage;
    }

    public static void receive(SeasonNetwork.Window packet) {
        Minecraft client = Minecraft.getInstance();
        if (client.level == null || !client.level.dimension().equals(Level.OVERWORLD)) return;
        // Ticking first clears the maps if the level changed, before this packet's state is
        // stored.
        tick(client);
        long previous = WINDOWS.getOrDefault(packet.pos(), 0L);
        long now = client.level.getGameTime();
        for (Direction face : Direction.values()) {
            int before = WindowWeather.face(previous, face);
            int after = WindowWeather.face(packet.state(), face);
            // Wash restarts whenever its bits grow; leaves and sand start only when their bit
            // turns on; water lock animates only on a face that already had ice.
            if ((after & WindowWeather.WASH_MASK) > (before & WindowWeather.WASH_MASK))
                startAnimation(packet.pos(), face.ordinal(), now);
            if ((before & WindowWeather.LEAVES) == 0 && (after & WindowWeather.LEAVES) != 0)
                startAnimation(packet.pos(), 6 + face.ordinal(), now);
            if ((before & WindowWeather.SAND) == 0 && (after & WindowWeather.SAND) != 0)
                startAnimation(packet.pos(), 12 + face.ordinal(), now);
            if ((before & WindowWeather.ICE_MASK) != 0 && (before & WindowWeather.WATER_LOCK) == 0
                    && (after & WindowWeather.WATER_LOCK) != 0)
                startAnimation(packet.pos(), 18 + face.ordinal(), now);
        }
        if (packet.state() == 0) WINDOWS.remove(packet.pos());
        else WINDOWS.put(packet.pos(), packet.state());
        // Sections are re-rendered only when the stored state actually changed.
        if (previous != packet.state()) {
            BlockPos pos = BlockPos.of(packet.pos());
            refresh(client, pos);
        }
    }

    public static void tick(Minecraft client) {
        if (owner != client.level) {
            WINDOWS.clear();
            ANIMATIONS.clear();
            owner = client.level;
        }
        if (client.level != null) {
            boolean active = SeasonalVisuals.sandstorm();
            // A sandstorm change alters what sandFrame returns, so every known window is
            // re-rendered.
            if (active != lastSandstorm) {
                lastSandstorm = active;
                for (long key : WINDOWS.keySet()) refresh(client, BlockPos.of(key));
            }
        }
        // Animations are processed on every other player tick.
        if (client.level != null && client.player != null && client.player.tickCount % 2 == 0) {
            long now = client.level.getGameTime();
            ANIMATIONS.entrySet().removeIf(entry -> {
                long[] starts = entry.getValue();
                long state = WINDOWS.getOrDefault(entry.getKey(), 0L);
                boolean stillActive = false;
                for (int i = 0; i < starts.length; i++) {
                    int face = WindowWeather.face(state, Direction.values()[i % 6]);
                    // Wash slots stay present while the block is still glass; the other slots need
                    // their own bit still set on that face.
                    boolean present = i < 6
                            ? WindowWeather.glass(client.level.getBlockState(BlockPos.of(entry.getKey())))
                            : (face & (i < 12 ? WindowWeather.LEAVES
                            : i < 18 ? WindowWeather.SAND : WindowWeather.WATER_LOCK)) != 0;
                    // During the first 40 ticks of a water-lock slot, three snowflakes per run
                    // appear 0.52 out along the face normal, jittered up to 0.4 across the face
                    // and drifting outward. Their lifetime is capped at 12 and at the ticks left
                    // before 40: 35 ticks elapsed gives 5.
                    if (i >= 18 && starts[i] >= 0 && present && now - starts[i] < 40) {
                        Direction side = Direction.values()[i % 6];
                        BlockPos pos = BlockPos.of(entry.getKey());
                        RandomSource random = client.level.getRandom();
                        for (int n = 0; n < 3; n++) {
                            double x = pos.getX() + 0.5 + side.getStepX() * 0.52;
                            double y = pos.getY() + 0.5 + side.getStepY() * 0.52;
                            double z = pos.getZ() + 0.5 + side.getStepZ() * 0.52;
                            if (side.getAxis() != Direction.Axis.X) x += (random.nextDouble() - 0.5) * 0.8;
                            if (side.getAxis() != Direction.Axis.Y) y += (random.nextDouble() - 0.5) * 0.8;
                            if (side.getAxis() != Direction.Axis.Z) z += (random.nextDouble() - 0.5) * 0.8;
                            Particle snowflake = client.particleEngine.createParticle(ParticleTypes.SNOWFLAKE,
                                    x, y, z,
                                    side.getStepX() * 0.03, 0.015 + side.getStepY() * 0.03,
                                    side.getStepZ() * 0.03);
                            if (snowflake != null) snowflake.setLifetime((int) Math.min(12, 40 - (now - starts[i])));
                        }
                    }
                    // An entry survives while any slot is present and within 62 ticks for wash or
                    // 42 for the others; otherwise removeIf drops it.
                    if (starts[i] >= 0 && present && now - starts[i] <= (i < 6 ? 62 : 42))
                        stillActive = true;
                }
                // Every run re-renders the block so frames advance, including the run that removes
                // the entry.
                refresh(client, BlockPos.of(entry.getKey()));
                return !stillActive;
            });
        }
        if (client.player != null && client.player.tickCount % 100 == 0) {
            BlockPos center = client.player.blockPosition();
            // Every 100 player ticks, windows more than 256 blocks away (65,536 squared) are
            // forgotten.
            WINDOWS.keySet().removeIf(key -> BlockPos.of(key).distSqr(center) > 65_536D);
        }
    }

    private static void startAnimation(long pos, int index, long now) {
        long[] starts = ANIMATIONS.computeIfAbsent(pos, key -> {
            long[] value = new long[24];
            Arrays.fill(value, -1L);
            return value;
        });
        starts[index] = now;
    }

    private static int animationFrame(long pos, Direction face, boolean leaves, int fallback) {
        long[] starts = ANIMATIONS.get(pos);
        int index = (leaves ? 6 : 0) + face.ordinal();
        if (starts == null || starts[index] < 0 || owner == null) return fallback;
        long elapsed = Math.max(0, owner.getGameTime() - starts[index]);
        // Frames run from 1 to 25, over 40 ticks for leaves and 60 for wash: wash at 30 ticks
        // gives 1 + 12 = 13. Without a running animation the fallback is used.
        return 1 + (int) Math.min(24, elapsed * 24 / (leaves ? 40 : 60));
    }

    private static int sandFrame(long pos, Direction face) {
        // During a sandstorm every face but the top shows frame 1; otherwise frame 17.
        return face != Direction.UP && owner != null && SeasonalVisuals.sandstorm() ? 1 : 17;
    }

    private static void refresh(Minecraft client, BlockPos pos) {
        // Covers the block plus one block each way, so a neighbour across a section boundary is
        // also re-rendered. >> binds looser than + and -, so each bound is (coordinate ± 1) >> 4.
        client.level.setSectionRangeDirty(pos.getX() - 1 >> 4, pos.getY() - 1 >> 4, pos.getZ() - 1 >> 4,
                pos.getX() + 1 >> 4, pos.getY() + 1 >> 4, pos.getZ() + 1 >> 4);
    }

    public static void reset() {
        WINDOWS.clear();
        ANIMATIONS.clear();
        owner = null;
    }

    private static final class WindowOverlay extends SeasonalModel {
        private final int pane;
        private final Direction face;
        private final String kind;

        private WindowOverlay(BlockStateModel wrapped, int pane, Direction face, String kind) {
            super(wrapped, true);
            this.pane = pane;
            this.face = face;
            this.kind = kind;
        }

        @Override
        protected BlockStateModel select(
                BlockAndTintGetter view, BlockPos pos, BlockState state) {
            // Null adds no layer for this face and kind.
            if (pos == null || !SeasonsConfig.INSTANCE.seasonsEnabled
                    || !SeasonsConfig.INSTANCE.windowWeatherEnabled) return null;
            // Rain and wash never appear on top or bottom faces.
            if ((kind.equals("rain") || kind.equals("wash"))
                    && face.getAxis() == Direction.Axis.Y) return null;
            int value = WindowWeather.face(WINDOWS.getOrDefault(pos.asLong(), 0L), face);
            // Sand on the top face hides the other kinds there.
            if (face == Direction.UP && (value & WindowWeather.SAND) != 0 && !kind.equals("sand"))
                return null;
            int stage = switch (kind) {
                case "rain" -> value & WindowWeather.RAIN_MASK;
                case "ice" -> value >> 2 & 3;
                case "sand" -> (value & WindowWeather.SAND) == 0 ? 0
                        : sandFrame(pos.asLong(), face);
                case "leaves" -> (value & WindowWeather.LEAVES) == 0 ? 0 : animationFrame(pos.asLong(), face, true,
                        ANIMATION_FRAMES);
                // Without an animation, wash bits 7-8 choose the fallback: 0 gives 25, 1 gives 17,
                // 2 gives 9, 3 gives 1; no wash bits give 0.
                default -> animationFrame(pos.asLong(), face, false,
                        (value & WindowWeather.WASH_MASK) == 0 ? 0
                                : 1 + (3 - (value >> 7 & 3)) * 8);
            };
            // The pane mask is part of the key, so each pane shape loads its own overlay variant.
            return stage == 0 ? null : ClientModels.getModel(MODELS.get(key(pane, face, kind, stage)));
        }
    }
}
