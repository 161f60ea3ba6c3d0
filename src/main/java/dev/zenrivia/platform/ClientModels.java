/*
 * Keeps client-side model hooks that other code fills in before model loading and that two mod-bus
 * listeners apply when models load and bake. addModel records a key and the model location it
 * points to, so the standalone-model registration event can register each one and getModel can
 * look up the baked result later. modify queues functions that the bake-result listener chains
 * over every block state model. All of this must be queued before the matching events fire,
 * because the listeners only read the maps and list at that moment.
 */
package dev.zenrivia.platform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.model.standalone.SimpleUnbakedStandaloneModel;
import net.neoforged.neoforge.client.model.standalone.StandaloneModelKey;

public final class ClientModels {
    private static final Map<Identifier, Identifier> models = new HashMap<>();
    private static final List<BiFunction<BlockState, BlockStateModel, BlockStateModel>> modifiers = new ArrayList<>();

    /**
     * Modifiers run in the order they were added, each seeing the previous one's output.
     */
    public static void modify(BiFunction<BlockState, BlockStateModel, BlockStateModel> modifier) {
        modifiers.add(modifier);
    }

    private static final Map<Identifier, StandaloneModelKey<BlockStateModel>> keys = new HashMap<>();

    /**
     * Calling again with the same key replaces both its lookup key and its model location.
     */
    public static void addModel(Identifier key, Identifier model) {
        keys.put(key, new StandaloneModelKey<>(key::toString));
        models.put(key, model);
    }

    /**
     * The key must have been passed to addModel before loading, or the lookup has no key to use.
     */
    public static BlockStateModel getModel(Identifier key) {
        return Minecraft.getInstance().getModelManager().getStandaloneModel(keys.get(key));
    }

    /**
     * Must run after Platform.register has set the mod bus.
     */
    public static void initialize() {
        Platform.modBus.addListener((ModelEvent.RegisterStandalone event) -> models.forEach((key, model) ->
                event.register(keys.get(key), SimpleUnbakedStandaloneModel.blockStateModel(model))));

        // Every registered modifier gets a chance to wrap each baked block state model in turn
        Platform.modBus.addListener((ModelEvent.ModifyBakingResult event) -> event.getBakingResult().blockStateModels().replaceAll((state, original) -> {
            // With modifiers A then B, a state ends up as B(state, A(state, original)), and it
            // stays unchanged if none were added.
            var model = original;
            for (var modifier : modifiers) {
                model = modifier.apply(state, model);
            }
            return model;
        }));
    }
}
