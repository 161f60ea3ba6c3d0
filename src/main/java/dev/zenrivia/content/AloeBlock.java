/*
 * A soil-rooted plant at most two blocks tall. Every block carries a block entity, but only the
 * bottom (root) block's entity keeps the growth clock and drives growth. connectedState recomputes
 * each block's segment, top flag and count from its neighbours. Placement, updateShape and the
 * entity's growth pass all go through it. Bone meal and shearing on any block first walk down to
 * the root and call fertilize or harvest on its entity. A second aloe item can be stacked into the
 * root to raise COUNT, which multiplies the harvest.
 */
package dev.zenrivia.content;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class AloeBlock extends BaseEntityBlock implements BonemealableBlock {
    /**
     * Written to every segment by the root entity's growth pass. It gates shearing and bone meal.
     */
    public static final BooleanProperty MATURE = BooleanProperty.create("mature");
    /**
     * Distance from the root, with 0 for the root itself; connectedState caps it at 2.
     */
    public static final IntegerProperty SEGMENT = IntegerProperty.create("segment", 0, 2);
    /**
     * True when the block above is not this plant. It selects the thicker upper shape.
     */
    public static final BooleanProperty TOP = BooleanProperty.create("top");
    /**
     * Number of plants stacked into the root. connectedState copies it from the root to the blocks
     * above it.
     */
    public static final IntegerProperty COUNT = IntegerProperty.create("count", 1, 2);
    public static final MapCodec<AloeBlock> CODEC = simpleCodec(AloeBlock::new);

    public AloeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default is a single immature root holding one plant; connectedState fills in the
        // real segment and top flag when it is placed.
        registerDefaultState(stateDefinition.any().setValue(MATURE, false).setValue(SEGMENT, 0).setValue(TOP, true).setValue(COUNT, 1));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(MATURE, SEGMENT, TOP, COUNT);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        if (state.getValue(SEGMENT) == 0) {
            // The root is a centred 14-wide body up to height 11, joined with a 4-wide stem that
            // reaches the full block height.
            return Shapes.or(Block.column(14.0D, 0.0D, 11.0D), Block.column(4.0D, 0.0D, 16.0D));
        }
        // Upper segments are full-height columns, 6 wide when they end the plant and 3 wide when
        // another segment sits above.
        return Block.column(state.getValue(TOP) ? 6.0D : 3.0D, 0.0D, 16.0D);
    }

    /**
     * Counts plant blocks directly below, stopping at 2, to get the segment. For example, with
     * aloe one below but not two below, segment is 1 and the block one below (the root) supplies
     * COUNT. For segment 0 the lookup reads pos itself: if the world already holds this plant
     * there, its COUNT is used, otherwise the passed state's COUNT is kept.
     */
    public BlockState connectedState(BlockState state, BlockGetter level, BlockPos pos) {
        int segment = 0;
        while (segment < 2 && level.getBlockState(pos.below(segment + 1)).is(this)) {
            segment++;
        }
        BlockState below = level.getBlockState(pos.below(segment));
        return state.setValue(SEGMENT, segment).setValue(TOP, !level.getBlockState(pos.above()).is(this))
                .setValue(COUNT, Math.min(2, below.is(this) ? below.getValue(COUNT) : state.getValue(COUNT)));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos pos = context.getClickedPos();
        BlockState root = context.getLevel().getBlockState(pos);
        // Works with canBeReplaced: clicking a one-plant root with another aloe item swaps the
        // root for the same state with COUNT raised by one.
        if (root.is(this) && root.getValue(SEGMENT) == 0 && root.getValue(COUNT) < 2) {
            return root.setValue(COUNT, root.getValue(COUNT) + 1);
        }
        if (context.getLevel().getBlockState(pos.below(2)).is(this) && context.getLevel().getBlockState(pos.below()).is(this)) {
            // Returning null cancels placement that would become a third stacked block.
            return null;
        }
        return connectedState(defaultBlockState(), context.getLevel(), pos);
    }

    @Override
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        // The && chain binds before ||, so stacking needs all four conditions: not sneaking, root
        // segment, COUNT below 2 and an aloe item in hand. Otherwise the default replaceability
        // decides.
        return !context.isSecondaryUseActive() && state.getValue(SEGMENT) == 0 && state.getValue(COUNT) < 2
                && context.getItemInHand().is(SeasonContent.ALOE.get()) || super.canBeReplaced(state, context);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state, BonemealSource source) {
        // Mature plants refuse bone meal, and isBonemealSuccess never fails.
        return !state.getValue(MATURE);
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) {
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) {
        // Bone meal on an upper segment is redirected down to the root, whose entity owns the
        // clock.
        while (level.getBlockState(pos.below()).is(this)) {
            pos = pos.below();
        }
        if (level.getBlockEntity(pos) instanceof AloeBlockEntity aloe) {
            aloe.fertilize(level);
        }
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AloeBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // Only the server ticks. Every aloe block gets a ticker, but AloeBlockEntity.tick skips
        // any block that has aloe below it.
        return level.isClientSide() ? null : createTickerHelper(blockEntityType, SeasonContent.ALOE_ENTITY.get(), AloeBlockEntity::tick);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        // On top of aloe, the block survives only if that aloe is the root (no aloe two below),
        // which caps the plant at two blocks. Otherwise it needs one of the listed soils below.
        return below.is(this)
                ? !level.getBlockState(pos.below(2)).is(this)
                : below.is(BlockTags.DIRT) || below.is(Blocks.GRASS_BLOCK) || below.is(Blocks.PODZOL)
                        || below.is(Blocks.MYCELIUM) || below.is(Blocks.SAND) || below.is(Blocks.RED_SAND)
                        || below.is(Blocks.MOSS_BLOCK) || below.is(Blocks.MUD) || below.is(Blocks.MUDDY_MANGROVE_ROOTS);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        // The root had a segment above (TOP false) and that segment is now gone, so its growth
        // clock restarts and MATURE clears. This happens only on a server level with the entity
        // present.
        if (direction == Direction.UP && !neighborState.is(this) && !state.getValue(TOP) && state.getValue(SEGMENT) == 0) {
            if (level instanceof ServerLevel server && server.getBlockEntity(pos) instanceof AloeBlockEntity aloe) {
                aloe.resetGrowth(server);
                state = state.setValue(MATURE, false);
            }
        }
        // Unsupported blocks turn to air. Otherwise the state is reconnected to the new
        // neighbours.
        return !canSurvive(state, level, pos) ? Blocks.AIR.defaultBlockState() : connectedState(state, level, pos);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!stack.is(Items.SHEARS)) {
            // Anything but shears falls through to the empty-hand interaction.
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        if (!state.getValue(MATURE)) {
            // Shears on an immature plant use up the click and do nothing.
            return InteractionResult.CONSUME;
        }
        // The client returns SUCCESS for the swing without harvesting. On the server the shears
        // lose one durability only when shear reports a harvest.
        if (level instanceof ServerLevel server) {
            if (!shear(server, pos)) {
                return InteractionResult.CONSUME;
            }
            stack.hurtAndBreak(1, player, hand.asEquipmentSlot());
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Returns false when the block is not a mature aloe or the root has no entity. The harvest
     * happens at the root, while the sound and SHEAR game event are placed at the clicked
     * position.
     */
    public static boolean shear(ServerLevel level, BlockPos pos) {
        BlockState clicked = level.getBlockState(pos);
        if (!(clicked.getBlock() instanceof AloeBlock block) || !clicked.getValue(MATURE)) {
            return false;
        }
        BlockPos root = pos;
        while (level.getBlockState(root.below()).is(block)) {
            root = root.below();
        }
        if (level.getBlockEntity(root) instanceof AloeBlockEntity aloe) {
            aloe.harvest(level);
            level.playSound(null, pos, SoundEvents.SHEEP_SHEAR, SoundSource.BLOCKS, 1.0F, 1.0F);
            level.gameEvent(null, GameEvent.SHEAR, pos);
            return true;
        }
        return false;
    }
}
