/*
 * A block with a LIT state property whose SamovarBlockEntity does the brewing and serves as its
 * menu. The block decides which side acts: brewing ticks and menu opening happen only on the
 * server. Breaking it on the server drops the block entity's contents before the normal break goes
 * on.
 */
package dev.zenrivia.content;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;

/** Brews in SamovarBlockEntity; LIT shows that it is heated. */
public final class SamovarBlock extends BaseEntityBlock {
    /**
     * The codec builds the block from its Properties-only constructor, so that constructor has to
     * keep its single-argument form.
     */
    public static final MapCodec<SamovarBlock> CODEC = simpleCodec(SamovarBlock::new);

    public SamovarBlock(Properties properties) {
        super(properties);
        // LIT starts false, so a newly placed samovar shows as unheated until something sets it.
        registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.LIT, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.LIT);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SamovarBlockEntity(pos, state);
    }

    /**
     * createTickerHelper gives null unless the requested type is the samovar's entity type, so
     * other block entity types get no ticker.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Brewing ticks only on the server.
        return level.isClientSide() ? null : createTickerHelper(type, NovemberContent.SAMOVAR_ENTITY.get(), SamovarBlockEntity::tick);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The block entity is the menu provider; only the server opens it.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof SamovarBlockEntity samovar) player.openMenu(samovar);
        // SUCCESS is returned on both sides, even when no samovar entity is found and no menu
        // opens.
        return InteractionResult.SUCCESS;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // What is inside drops when the samovar is broken.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof SamovarBlockEntity samovar) Containers.dropContents(level, pos, samovar);
        // The contents drop before the super call, while the block entity is still at pos.
        return super.playerWillDestroy(level, pos, state, player);
    }
}
