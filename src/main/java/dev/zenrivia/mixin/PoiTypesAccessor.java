/*
 * Exposes the static PoiTypes.registerBlockStates through an invoker, so block states can be added
 * to an existing point-of-interest type.
 */
package dev.zenrivia.mixin;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Registers block states onto a PoiType. */
@Mixin(PoiTypes.class)
public interface PoiTypesAccessor {
    @Invoker("registerBlockStates")
    static void zenriVia$register(Holder<PoiType> type, Set<BlockState> states) {
        // Mixin replaces this body at runtime; the throw only runs if the invoker was not applied.
        throw new AssertionError();
    }
}
