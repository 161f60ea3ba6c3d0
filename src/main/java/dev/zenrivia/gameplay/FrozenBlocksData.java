/*
 * Persists, per level, a string-keyed map of block records, each holding an original state, a
 * frozen state and a long "until" value. The map is encoded through a codec in which a missing
 * "blocks" field decodes to an empty map. get fetches the instance from the level's data storage,
 * creating an empty one on first access.
 */
package dev.zenrivia.gameplay;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.zenrivia.ZenriVia;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class FrozenBlocksData extends SavedData {
    public record Entry(BlockState original, BlockState frozen, long until) {
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                BlockState.CODEC.fieldOf("original").forGetter(Entry::original),
                BlockState.CODEC.fieldOf("frozen").forGetter(Entry::frozen),
                Codec.LONG.fieldOf("until").forGetter(Entry::until)
        ).apply(instance, Entry::new));
    }

    private static final Codec<FrozenBlocksData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.unboundedMap(Codec.STRING, Entry.CODEC).optionalFieldOf("blocks", Map.of()).forGetter(data -> data.blocks)
    ).apply(instance, FrozenBlocksData::new));
    private static final SavedDataType<FrozenBlocksData> TYPE = new SavedDataType<>(
            ZenriVia.id("frozen_blocks"), FrozenBlocksData::new, CODEC, null);

    /**
     * Callers change this map directly, and SavedData is written only after setDirty has been
     * called.
     */
    public final Map<String, Entry> blocks;

    public FrozenBlocksData() {
        this(Map.of());
    }

    private FrozenBlocksData(Map<String, Entry> blocks) {
        // Map.of() is immutable, so the copy into a HashMap keeps blocks writable whichever
        // constructor supplied it.
        this.blocks = new HashMap<>(blocks);
    }

    public static FrozenBlocksData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(TYPE);
    }
}
