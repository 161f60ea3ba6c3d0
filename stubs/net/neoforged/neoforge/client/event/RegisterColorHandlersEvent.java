// Stand-in for NeoForge: net.neoforged.neoforge.client.event.RegisterColorHandlersEvent, only the members this mod uses.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.color.block.BlockTintSource;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    public static class Block extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.level.block.Block, List<BlockTintSource>> tints = new LinkedHashMap<>();

        public Block() {}
        public void register(List<BlockTintSource> sources, net.minecraft.world.level.block.Block... blocks) { for (var block : blocks) tints.put(block, List.copyOf(sources)); }
        public Map<net.minecraft.world.level.block.Block, List<BlockTintSource>> getTints() { return tints; }
    }
}
