/*
 * Mint plant block whose growth is kept in a MintBlockEntity: the entity ticks on the server,
 * builds up age and sets MATURE, while the block handles soil, shearing and bone meal. Shearing a
 * mature plant, either by a player through useItemOn or by other code through shear, drops 2 to 5
 * mint, resets the entity's age and clears MATURE. Bone meal adds growth through the entity rather
 * than changing the state directly.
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

public final class MintBlock extends BaseEntityBlock implements BonemealableBlock {
	/**
	 * Set by the block entity once grown and cleared on harvest; only a mature plant yields mint.
	 */
	public static final BooleanProperty MATURE = BooleanProperty.create("mature");
	public static final MapCodec<MintBlock> CODEC = simpleCodec(MintBlock::new);

	public MintBlock(Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any().setValue(MATURE, false));
	}

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return CODEC;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(MATURE);
	}

	@Override
	protected RenderShape getRenderShape(BlockState state) {
		return RenderShape.MODEL;
	}

	/**
	 * The plant needs one of these blocks directly below; the other blocks are listed alongside
	 * the dirt tag.
	 */
	@Override
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		BlockState soil = level.getBlockState(pos.below());
		return soil.is(BlockTags.DIRT) || soil.is(Blocks.GRASS_BLOCK) || soil.is(Blocks.MYCELIUM) || soil.is(Blocks.PODZOL) || soil.is(Blocks.FARMLAND) || soil.is(Blocks.MUD) || soil.is(Blocks.MUDDY_MANGROVE_ROOTS);
	}

	/**
	 * Every neighbour change rechecks the soil, so losing the block below turns the plant into
	 * air.
	 */
	@Override
	protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess tick, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
		return canSurvive(state, level, pos) ? state : Blocks.AIR.defaultBlockState();
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new MintBlockEntity(pos, state);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// No ticker on the client, so growth and maturity are decided only on the server.
		return level.isClientSide() ? null : createTickerHelper(type, NovemberContent.MINT_ENTITY.get(), MintBlockEntity::tick);
	}

	@Override
	protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// Items other than shears fall through to the empty-hand interaction; shears on an unripe
		// plant return CONSUME and change nothing.
		if (!stack.is(Items.SHEARS)) return InteractionResult.TRY_WITH_EMPTY_HAND;
		if (!state.getValue(MATURE)) return InteractionResult.CONSUME;
		// Only the server drops items and changes state; 2 + nextInt(4) gives 2 to 5 mint, and the
		// shears lose one durability.
		if (level instanceof ServerLevel server && level.getBlockEntity(pos) instanceof MintBlockEntity mint) {
			popResource(level, pos, new ItemStack(NovemberContent.MINT.get(), 2 + server.getRandom().nextInt(4)));
			mint.harvest();
			level.setBlock(pos, state.setValue(MATURE, false), Block.UPDATE_ALL);
			stack.hurtAndBreak(1, player, hand.asEquipmentSlot());
			level.playSound(null, pos, SoundEvents.SHEEP_SHEAR, SoundSource.BLOCKS, 1, 1);
		}
		return InteractionResult.SUCCESS;
	}

	/**
	 * The same drop, reset and sound as useItemOn, but without a player or tool, so no item is
	 * damaged. It returns false and does nothing unless the block is mint, mature and has its
	 * entity.
	 */
	public static boolean shear(ServerLevel level, BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		if (!(state.getBlock() instanceof MintBlock) || !state.getValue(MATURE) || !(level.getBlockEntity(pos) instanceof MintBlockEntity plant)) return false;
		popResource(level, pos, new ItemStack(NovemberContent.MINT.get(), 2 + level.getRandom().nextInt(4)));
		plant.harvest();
		level.setBlock(pos, state.setValue(MATURE, false), Block.UPDATE_ALL);
		level.playSound(null, pos, SoundEvents.SHEEP_SHEAR, SoundSource.BLOCKS, 1, 1);
		return true;
	}

	/**
	 * Bone meal is accepted only before maturity and always succeeds, and performBonemeal leaves
	 * the state change to MintBlockEntity.fertilize.
	 */
	@Override
	public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state, BonemealSource source) {
		return !state.getValue(MATURE);
	}

	@Override
	public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) {
		return true;
	}

	@Override
	public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) {
		if (level.getBlockEntity(pos) instanceof MintBlockEntity mint) mint.fertilize();
	}
}
