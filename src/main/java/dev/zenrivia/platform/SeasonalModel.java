package dev.zenrivia.platform;

import java.util.List;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.DelegateBlockStateModel;

/**
 * Block model wrapper that picks a variant through select for each position and either draws it
 * instead of the wrapped model or draws it on top. Without an overlay, a non-null variant fully
 * replaces the base parts. With an overlay, the base parts are always collected first and the
 * variant is added after them. The geometry key pairs the base key with the chosen variant, so
 * geometry for different variants gets different keys.
 */
public abstract class SeasonalModel extends DelegateBlockStateModel {
    private final boolean overlay;

    protected SeasonalModel(BlockStateModel wrapped) {
        this(wrapped, false);
    }

    protected SeasonalModel(BlockStateModel wrapped, boolean overlay) {
        super(wrapped);

        this.overlay = overlay;
    }

    // Returns the seasonal variant to render, or null to fall back to the wrapped model
    protected abstract BlockStateModel select(BlockAndTintGetter view, BlockPos pos, BlockState state);

    @Override
    public void collectParts(BlockAndTintGetter view, BlockPos pos, BlockState state, RandomSource random, List<BlockStateModelPart> parts) {
        var model = select(view, pos, state);

        // Cases: overlay false with a variant draws only the variant; no variant draws only the
        // base; overlay true with a variant draws base then variant.
        if (overlay || model == null) delegate.collectParts(view, pos, state, random, parts);
        if (model != null) model.collectParts(view, pos, state, random, parts);
    }

    @Override
    public Object createGeometryKey(BlockAndTintGetter view, BlockPos pos, BlockState state, RandomSource random) {
        var base = delegate.createGeometryKey(view, pos, state, random);
        // A null base key is passed through without calling select.
        if (base == null) return null;

        var model = select(view, pos, state);
        // The string "none" marks the no-variant case, so that key differs from any key holding a
        // chosen model.
        return List.of(base, model == null ? "none" : model);
    }
}
