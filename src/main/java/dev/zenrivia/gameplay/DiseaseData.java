/*
 * Keeps each player's disease state in one saved-data object in the overworld, keyed by the
 * player's UUID as a string. Each State holds bitmasks of current, discovered and cured illnesses,
 * exposure counters and a game-time immunity deadline. The codec writes some counters as named
 * fields and packs the others into one "progress" map. Decoding clamps counters to zero or more
 * and keeps the masks consistent. Callers get a State from player(), change its public fields
 * directly, and must call setDirty for the change to be saved.
 */
package dev.zenrivia.gameplay;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.zenrivia.ZenriVia;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class DiseaseData extends SavedData {
    public static final class State {
        public int illnesses;
        public int cold;
        public int heat;
        public int flowers;
        public int honey;
        public int fruit;
        public int water;
        public int contactCooldown;
        public long immunityUntil;
        public int flu;
        public int milk;
        public int mushrooms;
        public int wool;
        public int bites;
        public int milkWater;
        public int corpseSeconds;
        public int discovered;
        public int cured;

        /**
         * The cold field is stored under "rain_seconds", and missing keys decode as 0. The
         * contactCooldown field is not part of the codec, so it starts at zero after a load.
         */
        public static final Codec<State> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.INT.optionalFieldOf("illnesses", 0).forGetter(s -> s.illnesses),
                Codec.INT.optionalFieldOf("rain_seconds", 0).forGetter(s -> s.cold),
                Codec.INT.optionalFieldOf("heat", 0).forGetter(s -> s.heat),
                Codec.INT.optionalFieldOf("flowers", 0).forGetter(s -> s.flowers),
                Codec.INT.optionalFieldOf("honey", 0).forGetter(s -> s.honey),
                Codec.INT.optionalFieldOf("fruit", 0).forGetter(s -> s.fruit),
                Codec.INT.optionalFieldOf("water", 0).forGetter(s -> s.water),
                Codec.LONG.optionalFieldOf("immunity_until", 0L).forGetter(s -> s.immunityUntil),
                Codec.unboundedMap(Codec.STRING, Codec.INT).optionalFieldOf("progress", Map.of()).forGetter(State::progress)
        ).apply(instance, (illnesses, cold, heat, flowers, honey, fruit, water, immunityUntil, progress) ->
                new State(illnesses, cold, heat, flowers, honey, fruit, water, immunityUntil, progress)));

        public State() {
        }

        /**
         * Used only by decoding. Illness bits outside DiseaseKind.ALL are dropped, discovered
         * always includes the current illnesses, and cured keeps only discovered bits. For
         * example, illnesses 0b101 with a stored discovered of 0b010 gives discovered 0b111, and a
         * stored cured of 0b1000 then becomes 0.
         */
        private State(int illnesses, int cold, int heat, int flowers, int honey, int fruit, int water,
                      long immunityUntil, Map<String, Integer> progress) {
            this.illnesses = illnesses & DiseaseKind.ALL;
            this.cold = Math.max(0, cold);
            this.heat = Math.max(0, heat);
            this.flowers = Math.max(0, flowers);
            this.honey = Math.max(0, honey);
            this.fruit = Math.max(0, fruit);
            this.water = Math.max(0, water);
            this.immunityUntil = immunityUntil;
            this.flu = value(progress, "flu");
            this.milk = value(progress, "milk");
            this.mushrooms = value(progress, "mushrooms");
            this.wool = value(progress, "wool");
            this.bites = value(progress, "bites");
            this.milkWater = value(progress, "milk_water");
            this.corpseSeconds = value(progress, "corpse_seconds");
            this.discovered = value(progress, "discovered") | this.illnesses;
            this.cured = value(progress, "cured") & this.discovered;
        }

        /**
         * A missing key reads as 0, and a negative stored value is raised to 0.
         */
        private static int value(Map<String, Integer> map, String key) {
            return Math.max(0, map.getOrDefault(key, 0));
        }

        /**
         * This is the inverse of the map reading in the decoding constructor, so the keys here
         * must match those passed to value().
         */
        private Map<String, Integer> progress() {
            return Map.of("flu", this.flu, "milk", this.milk,
                    "mushrooms", this.mushrooms, "wool", this.wool, "bites", this.bites,
                    "milk_water", this.milkWater, "corpse_seconds", this.corpseSeconds,
                    "discovered", this.discovered, "cured", this.cured);
        }
    }

    /**
     * The whole save is one map from the UUID string to State. Decoding copies it into a HashMap
     * so that entries can be added and removed later.
     */
    private static final Codec<DiseaseData> CODEC =
            Codec.unboundedMap(Codec.STRING, State.CODEC).xmap(DiseaseData::new, d -> d.players);
    private static final SavedDataType<DiseaseData> TYPE =
            new SavedDataType<>(ZenriVia.id("diseases"), DiseaseData::new, CODEC, null);
    private final Map<String, State> players;

    public DiseaseData() {
        this.players = new HashMap<>();
    }

    private DiseaseData(Map<String, State> players) {
        this.players = new HashMap<>(players);
    }

    /**
     * The data always comes from the overworld's storage, so every dimension shares one instance.
     * computeIfAbsent loads it or creates an empty one.
     */
    public static DiseaseData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * A fresh State is created and stored if none exists, but nothing is marked dirty here.
     */
    public State player(UUID id) {
        return this.players.computeIfAbsent(id.toString(), key -> new State());
    }

    /**
     * After removal, the next player() call for this id returns a blank State.
     */
    public void reset(UUID id) {
        this.players.remove(id.toString());
        this.setDirty();
    }
}
