// Stand-in for NeoForge/FML: net.neoforged.fml.event.IModBusEvent, only the members this mod uses.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
