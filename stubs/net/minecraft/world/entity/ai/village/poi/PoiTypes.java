// Stand-in for Minecraft: net.minecraft.world.entity.ai.village.poi.PoiTypes, only the members this mod uses.
package net.minecraft.world.entity.ai.village.poi;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class PoiTypes {
    private static final Map<BlockState, Holder<PoiType>> TYPE_BY_STATE = new HashMap<>();
    // NeoForge claims the block states of every POI type registered through its registries; the registry is read here for that.
    public static Optional<Holder<PoiType>> forState(BlockState state) {
        Holder<PoiType> type = TYPE_BY_STATE.get(state);
        if (type != null) return Optional.of(type);
        return BuiltInRegistries.POINT_OF_INTEREST_TYPE.listElements().filter(ref -> ref.value().is(state)).<Holder<PoiType>>map(ref -> ref).findFirst();
    }
    public static boolean hasPoi(BlockState state) { return forState(state).isPresent(); }
    private static void registerBlockStates(Holder<PoiType> type, Set<BlockState> states) {
        for (BlockState state : states) if (TYPE_BY_STATE.putIfAbsent(state, type) != null) throw new IllegalStateException("Point of interest registered twice for " + state);
    }
}
