package dev.zenrivia.gameplay;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * What a player is close enough to breathe in or brush against, as DiseaseManager's illness bits.
 */
public final class AllergenContacts {
    private AllergenContacts() {}

    /**
     * Looks at the blocks within 3 blocks sideways, from one below the feet to two above.
     */
    public static int nearby(ServerPlayer player) {
        int mask = 0;
        BlockPos center = player.blockPosition();
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-3, -1, -3), center.offset(3, 2, 3))) {
            mask |= allergens(player.level().getBlockState(pos));
        }
        return mask;
    }

    private static int allergens(BlockState state) {
        if (state.is(BlockTags.FLOWERS)) return DiseaseManager.FLOWERS;
        if (state.is(Blocks.HONEY_BLOCK) || state.is(BlockTags.BEEHIVES)) return DiseaseManager.HONEY;
        if (state.is(Blocks.SWEET_BERRY_BUSH) || state.is(Blocks.CAVE_VINES) || state.is(Blocks.CAVE_VINES_PLANT)
                || state.is(Blocks.MELON)) return DiseaseManager.FRUIT;
        if (state.is(Blocks.BROWN_MUSHROOM) || state.is(Blocks.RED_MUSHROOM) || state.is(Blocks.BROWN_MUSHROOM_BLOCK)
                || state.is(Blocks.RED_MUSHROOM_BLOCK)) return DiseaseManager.MUSHROOMS;
        if (state.is(BlockTags.WOOL) || state.is(BlockTags.WOOL_CARPETS)) return DiseaseManager.WOOL;
        return 0;
    }
}
