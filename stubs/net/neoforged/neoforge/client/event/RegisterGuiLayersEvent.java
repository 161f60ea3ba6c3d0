// Stand-in for NeoForge: net.neoforged.neoforge.client.event.RegisterGuiLayersEvent, only the members this mod uses.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final Map<Identifier, GuiLayer> layers = new LinkedHashMap<>();

    public RegisterGuiLayersEvent() {}
    public void registerAboveAll(Identifier id, GuiLayer layer) { if (layers.putIfAbsent(id, layer) != null) throw new IllegalStateException("Layer already registered: " + id); }
    public Map<Identifier, GuiLayer> getLayers() { return layers; }
}
