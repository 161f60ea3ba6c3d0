// Stand-in for NeoForge: net.neoforged.neoforge.client.event.ModelEvent, only the members this mod uses.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.resources.model.ModelBakery;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.model.standalone.SimpleUnbakedStandaloneModel;
import net.neoforged.neoforge.client.model.standalone.StandaloneModelKey;

public abstract class ModelEvent extends Event implements IModBusEvent {
    public static class RegisterStandalone extends ModelEvent {
        public static final Map<StandaloneModelKey<?>, SimpleUnbakedStandaloneModel<?>> MODELS = new LinkedHashMap<>();

        public RegisterStandalone() {}
        public <T> void register(StandaloneModelKey<T> key, SimpleUnbakedStandaloneModel<T> model) { MODELS.put(key, model); }
    }

    public static class ModifyBakingResult extends ModelEvent {
        private final ModelBakery.BakingResult result;

        public ModifyBakingResult(ModelBakery.BakingResult result) { this.result = result; }
        public ModelBakery.BakingResult getBakingResult() { return result; }
    }
}
