// Stand-in for NeoForge: net.neoforged.neoforge.client.event.ClientTickEvent, only the members this mod uses.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    public static class Post extends ClientTickEvent {
        public Post() {}
    }
}
