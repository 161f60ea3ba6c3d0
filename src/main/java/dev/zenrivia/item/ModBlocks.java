/*
 * Registers a single leaf litter block under the mod's id through the platform layer, which
 * receives a factory rather than a finished instance. The block is a private subclass whose codec
 * rebuilds it from its properties and whose outline is a thin layer over the whole block.
 */
package dev.zenrivia.item;

import com.mojang.serialization.MapCodec;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.platform.Platform;

import java.util.function.Supplier;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2261;
import net.minecraft.class_2338;
import net.minecraft.class_2498;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

public final class ModBlocks {
    /**
     * Callers reach the block only through this supplier; each time the lambda runs it builds a
     * new LeafLitterBlock from the chained property settings.
     */
    public static final Supplier<class_2248> LEAF_LITTER = Platform.registerBlock(
            ZenriVia.id("leaf_litter"),
            () -> new LeafLitterBlock(
                    class_4970.class_2251.method_9637()
                            .method_9634()
                            .method_22488()
                            .method_51371()
                            .method_9618()
                            .method_9626(class_2498.field_11535)
            )
    );

    /**
     * The body does nothing, but calling it forces this class to initialize, which runs the static
     * LEAF_LITTER registration.
     */
    public static void initialize() {
        // NO-OP
    }

    private static final class LeafLitterBlock extends class_2261 {
        /**
         * Built from the constructor reference, so decoding creates a LeafLitterBlock from its
         * properties; the override below returns it.
         */
        private static final MapCodec<LeafLitterBlock> CODEC = method_54094(LeafLitterBlock::new);

        private LeafLitterBlock(class_4970.class_2251 properties) {
            super(properties);
        }

        @Override
        protected MapCodec<? extends class_2261> method_53969() {
            return CODEC;
        }

        // Flat shape, one pixel high, covering the whole block.
        @Override
        protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
            return class_2248.method_9541(0, 0, 0, 16, 1, 16);
        }
    }
}
