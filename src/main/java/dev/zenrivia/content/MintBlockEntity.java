/*
 * Holds a mint plant's growth age, which advances every 20 game ticks on the server while
 * CropGrowthRules allows it, and sets MATURE on the block once AloeBlockEntity.mature accepts the
 * age.
 */
package dev.zenrivia.content;

import dev.zenrivia.gameplay.CropGrowthRules;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class MintBlockEntity extends BlockEntity {
	private long age;
	/**
	 * Last game time seen by tick. It is not saved, so after loading, the first tick only records
	 * the clock and adds no age.
	 */
	private long lastClock = Long.MIN_VALUE;

	public MintBlockEntity(BlockPos pos, BlockState state) {
		super(NovemberContent.MINT_ENTITY.get(), pos, state);
	}

	@Override
	protected void saveAdditional(ValueOutput out) {
		super.saveAdditional(out);
		out.putLong("growth_age", age);
	}

	@Override
	protected void loadAdditional(ValueInput in) {
		super.loadAdditional(in);
		age = Math.max(0, in.getLongOr("growth_age", 0L));
	}

	public static void tick(Level level, BlockPos pos, BlockState state, MintBlockEntity be) {
		if (!(level instanceof ServerLevel server) || level.getGameTime() % 20 != 0) return;
		long now = server.getGameTime();
		// Adds the time since the last check, clamped to 0 to 20 ticks, so a long pause or a clock
		// going backwards adds at most one step.
		if (be.lastClock != Long.MIN_VALUE && CropGrowthRules.calendarAllows(server, pos, state)) be.age += Math.max(0, Math.min(20, now - be.lastClock));
		be.lastClock = now;
		if (!state.getValue(MintBlock.MATURE) && AloeBlockEntity.mature(be.age)) level.setBlock(pos, state.setValue(MintBlock.MATURE, true), Block.UPDATE_ALL);
		be.setChanged();
	}

	public void harvest() {
		age = 0;
		setChanged();
	}

	/**
	 * Adds AloeBlockEntity.DAY of age at once and, on the server, sets MATURE if that reaches
	 * maturity.
	 */
	public void fertilize() {
		age += AloeBlockEntity.DAY;
		setChanged();
		if (level instanceof ServerLevel && AloeBlockEntity.mature(age)) level.setBlock(worldPosition, getBlockState().setValue(MintBlock.MATURE, true), Block.UPDATE_ALL);
	}
}
