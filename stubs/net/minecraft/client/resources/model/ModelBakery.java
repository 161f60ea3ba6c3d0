// Stand-in for Minecraft: net.minecraft.client.resources.model.ModelBakery, only the members this mod uses.
package net.minecraft.client.resources.model;

import java.util.Map;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.world.level.block.state.BlockState;

public class ModelBakery {
    public record BakingResult(Map<BlockState, BlockStateModel> blockStateModels) {}
}
