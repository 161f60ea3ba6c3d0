// Stand-in for NeoForge: net.neoforged.neoforge.client.model.standalone.SimpleUnbakedStandaloneModel, only the members this mod uses.
package net.neoforged.neoforge.client.model.standalone;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.resources.Identifier;

public record SimpleUnbakedStandaloneModel<T>(Identifier model, Class<T> kind) {
    public static SimpleUnbakedStandaloneModel<BlockStateModel> blockStateModel(Identifier model) { return new SimpleUnbakedStandaloneModel<>(model, BlockStateModel.class); }
}
